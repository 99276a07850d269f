/*
 * Assigns the fragment's question RecyclerView from the inflated layout, throwing if rv_question
 * is missing or is not a RecyclerView. unbind nulls the field and throws IllegalStateException if
 * called a second time.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanEvaluationFragment_ViewBinding implements Unbinder {
  private RecomPlanEvaluationFragment target;

  public RecomPlanEvaluationFragment_ViewBinding(RecomPlanEvaluationFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
