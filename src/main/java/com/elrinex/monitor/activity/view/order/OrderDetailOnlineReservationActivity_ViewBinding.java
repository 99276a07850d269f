/*
 * Resolves every view the order detail screen uses from one root and stores each in a field of the
 * activity. Cancel, result and pay are both fields and click targets, while back is only a click
 * target. Each button has its own debouncing listener that forwards the tapped view to the
 * activity's OnClick, which must branch on its id. The four button views are also kept here so
 * unbind can detach their listeners after clearing every activity field; unbind works once and
 * throws on a second call.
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

/**
 * Binds the layout views into the activity's fields and routes the four buttons to its OnClick;
 * unbind reverses both.
 */
public class OrderDetailOnlineReservationActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeat call is detected.
   */
  private OrderDetailOnlineReservationActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners; the activity does not
   * hold the back view.
   */
  private View mCancelBtnView;

  private View mResultBtnView;

  private View mPayBtnView;

  private View mBackBtnView;

  public OrderDetailOnlineReservationActivity_ViewBinding(OrderDetailOnlineReservationActivity target) {
    // Uses the window's decor view, so the activity's content must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailOnlineReservationActivity_ViewBinding(final OrderDetailOnlineReservationActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another class, with the
    // quoted field name in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The state layout must be a MyStateLayout.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mImgTv = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'mImgTv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mDescTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTimeTv'", TextView.class);
    target.mNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mNoTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    // One local is reused for each button lookup.
    View view;
    // The description names both the field and the method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'mCancelBtn' and method 'OnClick'");
    // castView checks the class of the view already found instead of searching again.
    target.mCancelBtn = Utils.castView(view, R.id.tv_cancel_btn, "field 'mCancelBtn'", TextView.class);
    mCancelBtnView = view;
    // Each button has its own listener; each passes its own view so OnClick can tell them apart.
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
    // The remaining display fields follow the buttons; order does not matter since each lookup is
    // independent.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'", TextView.class);
    target.mDoctorLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'mDoctorLevelTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_department, "field 'mDepartmentTv'", TextView.class);
    target.mHospNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mHospNameTv'", TextView.class);
    target.mRegistrationFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'mRegistrationFreeTv'", TextView.class);
    target.mServiceFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'mServiceFreeTv'", TextView.class);
    target.mIdeConsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ideal_consultaion_time, "field 'mIdeConsTimeTv'", TextView.class);
    target.mDefTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_def_time, "field 'mDefTimeTv'", TextView.class);
    target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mPatientNameTv'", TextView.class);
    target.mPaitentInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mPaitentInfoTv'", TextView.class);
    // Back is found but not stored in the activity, so it needs no cast.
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
    OrderDetailOnlineReservationActivity target = this.target;
    // Fails on a second unbind instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object outlives its
    // layout.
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
    target.mHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorLevelTv = null;
    target.mDepartmentTv = null;
    target.mHospNameTv = null;
    target.mRegistrationFreeTv = null;
    target.mServiceFreeTv = null;
    target.mIdeConsTimeTv = null;
    target.mDefTimeTv = null;
    target.mPatientNameTv = null;
    target.mPaitentInfoTv = null;

    // Removing listeners breaks the path from each view back to the activity through its anonymous
    // listener.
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
