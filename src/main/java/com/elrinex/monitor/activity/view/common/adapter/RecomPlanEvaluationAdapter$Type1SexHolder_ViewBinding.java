/*
 * Binds the sex question holder to its item view. The constructor does a required lookup of the
 * number label and the two choice buttons by id and stores all three in the holder, failing at
 * once if an id is absent. unbind nulls the fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanEvaluationAdapter$Type1SexHolder_ViewBinding implements Unbinder {
  private RecomPlanEvaluationAdapter.Type1SexHolder target;

  public RecomPlanEvaluationAdapter$Type1SexHolder_ViewBinding(
      RecomPlanEvaluationAdapter.Type1SexHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumberTv'", TextView.class);
    target.mManBtn = Utils.findRequiredViewAsType(source, R.id.tv_sex_man_btn, "field 'mManBtn'", TextView.class);
    target.mWomanBtn = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman_btn, "field 'mWomanBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationAdapter.Type1SexHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mManBtn = null;
    target.mWomanBtn = null;
  }
}
