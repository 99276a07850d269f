/*
 * Connects the order detail activity to its layout. The constructor finds each required view by id
 * under the source view, stores it in the matching target field, and attaches debouncing click
 * listeners to the back and result buttons. Both listeners forward to the activity's single
 * OnClick, which tells the buttons apart by view id. unbind reverses this once: it nulls every
 * field, detaches both listeners and drops the target, and a second call throws.
 */
package com.elrinex.monitor.activity.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class OrderAppointmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private OrderAppointmentDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener it attached.
   */
  private View viewBackBtn;

  /**
   * Kept for the same reason as the back button: unbind detaches this listener.
   */
  private View viewResultBtn;

  public OrderAppointmentDetailActivity_ViewBinding(OrderAppointmentDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderAppointmentDetailActivity_ViewBinding(final OrderAppointmentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type makes the call throw, and
    // the quoted field description identifies which binding failed.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mAppointmentPb = Utils.findRequiredViewAsType(source, R.id.pb_appointment, "field 'mAppointmentPb'", ProgressBar.class);
    target.mPtIv = Utils.findRequiredViewAsType(source, R.id.iv_pending_treatment, "field 'mPtIv'", ImageView.class);
    target.mPtTv = Utils.findRequiredViewAsType(source, R.id.tv_pending_treatment, "field 'mPtTv'", TextView.class);
    target.mComptIv = Utils.findRequiredViewAsType(source, R.id.iv_complete_treatment, "field 'mComptIv'", ImageView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'", TextView.class);
    target.mDoctorLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'mDoctorLevelTv'", TextView.class);
    target.mHospNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mHospNameTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_department, "field 'mDepartmentTv'", TextView.class);
    target.mIdeConsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ideal_consultaion_time, "field 'mIdeConsTimeTv'", TextView.class);
    target.mRegistrationFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'mRegistrationFreeTv'", TextView.class);
    target.mServiceFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'mServiceFreeTv'", TextView.class);
    target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mPatientNameTv'", TextView.class);
    target.mPaitentInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mPaitentInfoTv'", TextView.class);
    target.mPatientPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'mPatientPhoneTv'", TextView.class);
    // Click targets need only exist, not have a particular type, so a plain view lookup is enough.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    // The debouncing listener drops a click that arrives in quick succession after another, so a
    // double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons reach the same handler; the passed view's id selects the branch.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_btn, "method 'OnClick'");
    viewResultBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAppointmentDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call sees the released state.
    this.target = null;

    target.mTitleTv = null;
    target.mStateLayout = null;
    target.mAppointmentPb = null;
    target.mPtIv = null;
    target.mPtTv = null;
    target.mComptIv = null;
    target.mHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorLevelTv = null;
    target.mHospNameTv = null;
    target.mDepartmentTv = null;
    target.mIdeConsTimeTv = null;
    target.mRegistrationFreeTv = null;
    target.mServiceFreeTv = null;
    target.mPatientNameTv = null;
    target.mPaitentInfoTv = null;
    target.mPatientPhoneTv = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views stop
    // referring to the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewResultBtn.setOnClickListener(null);
    viewResultBtn = null;
  }
}
