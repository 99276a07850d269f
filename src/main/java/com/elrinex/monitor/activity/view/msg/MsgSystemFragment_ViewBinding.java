/*
 * Looks up MsgSystemFragment's state layout, refresh layout and list by id inside the fragment's
 * root view and assigns them to its fields; unbind sets them back to null.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgSystemFragment_ViewBinding implements Unbinder {
  private MsgSystemFragment target;

  public MsgSystemFragment_ViewBinding(MsgSystemFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // message names the field.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgSystemFragment target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
