/*
 * Butter Knife binding for OrderCenterFragment: the constructor looks up the state layout, refresh
 * layout and list in the given view and writes them into the fragment's fields, and unbind nulls
 * them again.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderCenterFragment_ViewBinding implements Unbinder {
  private OrderCenterFragment target;

  public OrderCenterFragment_ViewBinding(OrderCenterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCenterFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
