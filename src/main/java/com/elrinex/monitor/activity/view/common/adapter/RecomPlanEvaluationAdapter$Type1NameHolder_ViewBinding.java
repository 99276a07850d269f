/*
 * Binds the age question holder to its item view. The constructor does a required lookup of the
 * number label and the age text field by id and stores them in the holder. unbind nulls both
 * fields and drops the target, so calling it twice throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanEvaluationAdapter$Type1NameHolder_ViewBinding implements Unbinder {
  private RecomPlanEvaluationAdapter.Type1NameHolder target;

  public RecomPlanEvaluationAdapter$Type1NameHolder_ViewBinding(
      RecomPlanEvaluationAdapter.Type1NameHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumberTv'", TextView.class);
    target.mUserAgeEt = Utils.findRequiredViewAsType(source, R.id.et_user_age, "field 'mUserAgeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationAdapter.Type1NameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mUserAgeEt = null;
  }
}
