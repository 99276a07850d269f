/*
 * Binds RegionListActivity's state layout and recycler view by id, and routes back-button clicks
 * through a debouncing listener to OnClick. unbind clears both fields and the listener, and throws
 * if it is called a second time.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class RegionListActivity_ViewBinding implements Unbinder {
  private RegionListActivity target;

  /**
   * Held only so that unbind can detach the listener.
   */
  private View backBtnView;

  public RegionListActivity_ViewBinding(RegionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegionListActivity_ViewBinding(RegionListActivity target, View source) {
    this.target = target;

    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRegionRv = Utils.findRequiredViewAsType(source, R.id.rv_region, "field 'mRegionRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // The listener keeps the activity reachable from the button until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRegionRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
