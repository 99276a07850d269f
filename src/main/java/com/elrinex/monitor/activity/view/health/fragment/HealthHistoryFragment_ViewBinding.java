/*
 * Connects HealthHistoryFragment's state layout, refresh layout and list fields to views found by
 * id in the given root, and clears them again on unbind.
 */
package com.elrinex.monitor.activity.view.health.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HealthHistoryFragment_ViewBinding implements Unbinder {
  private HealthHistoryFragment target;

  public HealthHistoryFragment_ViewBinding(HealthHistoryFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type, and the quoted field name is
    // used in the failure message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthHistoryFragment target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
