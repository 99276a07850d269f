/*
 * Binds the single-answer question holder to its item view. The constructor does a required lookup
 * of the number label, the title and the RadioGroup that later receives one button per option, and
 * stores them in the holder. unbind nulls all three fields and drops the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanEvaluationAdapter$TypeCommonSingleAnswerHolder_ViewBinding implements Unbinder {
  private RecomPlanEvaluationAdapter.TypeCommonSingleAnswerHolder target;

  public RecomPlanEvaluationAdapter$TypeCommonSingleAnswerHolder_ViewBinding(
      RecomPlanEvaluationAdapter.TypeCommonSingleAnswerHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumberTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg_answer, "field 'mRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationAdapter.TypeCommonSingleAnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mTitleTv = null;
    target.mRg = null;
  }
}
