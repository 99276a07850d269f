/*
 * Binds the state layout and the list RecyclerView of the plan-history layout to the fragment.
 * Binding fails with an exception if either id is missing or the view has the wrong type. unbind
 * clears both fields and throws IllegalStateException on a second call, because the first call
 * nulls the target.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class RecomPlanHistoryFragment_ViewBinding implements Unbinder {
  private RecomPlanHistoryFragment target;

  public RecomPlanHistoryFragment_ViewBinding(RecomPlanHistoryFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomPlanHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRv = null;
  }
}
