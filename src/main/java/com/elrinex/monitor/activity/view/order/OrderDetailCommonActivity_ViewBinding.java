/*
 * Binds the views of an OrderDetailCommonActivity layout to that activity's fields and sends
 * clicks on four views to its single OnClick method, then undoes all of this in unbind. The
 * constructor looks up each view by id under a root view, which defaults to the window's decor
 * view, and stores eleven of them in target fields. It also keeps the four clickable views itself
 * so that unbind can detach their listeners. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class OrderDetailCommonActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private OrderDetailCommonActivity target;

  /**
   * Clickable views are held here only so unbind can clear their listeners.
   */
  private View mCancelBtnView;

  private View mResultBtnView;

  private View mPayBtnView;

  /**
   * The back button has no field on the target, so this is the only reference unbind has to it.
   */
  private View mBackBtnView;

  public OrderDetailCommonActivity_ViewBinding(OrderDetailCommonActivity target) {
    // Uses the whole window's decor view as the search root, so every id is looked up across the
    // full activity window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailCommonActivity_ViewBinding(final OrderDetailCommonActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that failure message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mImgTv = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'mImgTv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mDescTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTimeTv'", TextView.class);
    target.mNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mNoTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    View view;
    // Found first as a plain View so that the same object can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'mCancelBtn' and method 'OnClick'");
    target.mCancelBtn = Utils.castView(view, R.id.tv_cancel_btn, "field 'mCancelBtn'", TextView.class);
    mCancelBtnView = view;
    // Each of the four listeners forwards to the same target.OnClick, so that method must branch
    // on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_btn, "field 'mResultBtn' and method 'OnClick'");
    target.mResultBtn = Utils.castView(view, R.id.tv_result_btn, "field 'mResultBtn'", TextView.class);
    mResultBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_btn, "field 'mPayBtn' and method 'OnClick'");
    target.mPayBtn = Utils.castView(view, R.id.tv_pay_btn, "field 'mPayBtn'", TextView.class);
    mPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Only a click binding is made here, with no field and therefore no cast.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    mBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailCommonActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStateLayout = null;
    target.mImgTv = null;
    target.mNameTv = null;
    target.mDescTv = null;
    target.mTimeTv = null;
    target.mNoTv = null;
    target.mTotalPriceTv = null;
    target.mCancelBtn = null;
    target.mResultBtn = null;
    target.mPayBtn = null;

    // Removing the listener drops the anonymous class's hold on the target activity.
    mCancelBtnView.setOnClickListener(null);
    mCancelBtnView = null;
    mResultBtnView.setOnClickListener(null);
    mResultBtnView = null;
    mPayBtnView.setOnClickListener(null);
    mPayBtnView = null;
    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
  }
}
