/*
 * Binds the height question holder to its item view. The constructor does a required lookup of the
 * number label and the height ruler by id and stores them in the holder's fields, so a layout
 * without either id fails at binding time. unbind nulls both fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.RulerView;

public class RecomPlanEvaluationAdapter$Type1HeightHolder_ViewBinding implements Unbinder {
  private RecomPlanEvaluationAdapter.Type1HeightHolder target;

  public RecomPlanEvaluationAdapter$Type1HeightHolder_ViewBinding(
      RecomPlanEvaluationAdapter.Type1HeightHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumberTv'", TextView.class);
    target.mHeightRv = Utils.findRequiredViewAsType(source, R.id.rv_height_value, "field 'mHeightRv'", RulerView.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationAdapter.Type1HeightHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mHeightRv = null;
  }
}
