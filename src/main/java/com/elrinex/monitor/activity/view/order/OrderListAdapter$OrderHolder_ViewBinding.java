/*
 * Connects an OrderHolder to the views of one inflated order row. The constructor looks up nine
 * views under the given source view and stores them in the holder's fields. unbind sets those
 * fields back to null. The holder keeps the view references until unbind is called; a second
 * unbind call fails.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * Binds the OrderHolder fields by id.
 */
public class OrderListAdapter$OrderHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderHolder target;

  /**
   * Each lookup throws if the id is absent under source or the view has another type, and the
   * quoted field text goes into that error, so a layout missing any of the nine ids fails here at
   * bind time.
   */
  public OrderListAdapter$OrderHolder_ViewBinding(OrderListAdapter.OrderHolder target, View source) {
    this.target = target;

    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'mImgIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mDescTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTimeTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mStateTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mPriceTv'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mCancelBtn'", TextView.class);
    target.mResultBtn = Utils.findRequiredViewAsType(source, R.id.tv_result_btn, "field 'mResultBtn'", TextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'mPayBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderHolder target = this.target;
    // target is set to null before the fields are cleared, so this check catches any repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mNameTv = null;
    target.mDescTv = null;
    target.mTimeTv = null;
    target.mStateTv = null;
    target.mPriceTv = null;
    target.mCancelBtn = null;
    target.mResultBtn = null;
    target.mPayBtn = null;
  }
}
