/*
 * Fills MsgInfoFragment's refresh layout, state layout and list fields from the root view passed
 * in, and nulls them again on unbind. There is no click binding here, and the only constructor
 * takes an explicit source view.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgInfoFragment_ViewBinding implements Unbinder {
  private MsgInfoFragment target;

  @UiThread
  public MsgInfoFragment_ViewBinding(MsgInfoFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInfoFragment target = this.target;
    // target doubles as the live-binding marker, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
