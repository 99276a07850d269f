/*
 * Binds the multiple-answer question holder to its item view. The constructor does a required
 * lookup of the number label, the title and the LinearLayout under id cb_answer, which later
 * receives the checkboxes, and stores them in the holder. unbind nulls all three fields and drops
 * the target, so a second unbind throws IllegalStateException instead of clearing again.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanEvaluationAdapter$TypeCommonMultipleAnswerHolder_ViewBinding implements Unbinder {
  private RecomPlanEvaluationAdapter.TypeCommonMultipleAnswerHolder target;

  public RecomPlanEvaluationAdapter$TypeCommonMultipleAnswerHolder_ViewBinding(
      RecomPlanEvaluationAdapter.TypeCommonMultipleAnswerHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumberTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.cb_answer, "field 'mAnswerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationAdapter.TypeCommonMultipleAnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mTitleTv = null;
    target.mAnswerLayout = null;
  }
}
