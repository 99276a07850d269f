/*
 * Connects DoctorDetailActivity's annotated fields and click handler to the views in its layout,
 * in the form ButterKnife expects of a binding class. The constructor looks up each required view
 * by id, assigns it to the activity's field, and gives the five clickable views a debouncing
 * listener that forwards to the activity's OnClick. It keeps those five views so unbind can remove
 * their listeners. It also nulls the target on unbind, so unbinding works only once.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * Provides unbinding from fields with {@link butterknife.ButterKnife}
 */
public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private DoctorDetailActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View selectTimeBtnView;

  private View submitBtnView;

  private View backIconView;

  private View cancelBtnView;

  private View backBtnView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    // Each findRequired call throws with a message naming the field if the id is missing or the
    // view has the wrong type, so the layout and the fields must stay in step.
    target.mPaySuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'mPaySuccessLayout'", LinearLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'", TextView.class);
    target.mDoctorLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'mDoctorLevelTv'", TextView.class);
    target.mHospNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mHospNameTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_department, "field 'mDepartmentTv'", TextView.class);
    target.mIdeConsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ideal_consultaion_time, "field 'mIdeConsTimeTv'", TextView.class);
    View view;
    // The select-time button is both a field and a click source. It is found once, cast for the
    // field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_select_time_btn, "field 'mSelectTimeBtn' and method 'OnClick'");
    target.mSelectTimeBtn = Utils.castView(view, R.id.tv_select_time_btn, "field 'mSelectTimeBtn'", TextView.class);
    selectTimeBtnView = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has been
    // handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mDefTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_def_time, "field 'mDefTimeTv'", TextView.class);
    target.mRegistrationFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'mRegistrationFreeTv'", TextView.class);
    target.mServiceFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'mServiceFreeTv'", TextView.class);
    target.mPatientSelect = Utils.findRequiredViewAsType(source, R.id.ll_patient_select, "field 'mPatientSelect'", LinearLayout.class);
    target.mPatientRv = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'mPatientRv'", RecyclerView.class);
    target.mPatientPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'mPatientPhoneTv'", TextView.class);
    target.mPatientResult = Utils.findRequiredViewAsType(source, R.id.ll_patient_result, "field 'mPatientResult'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mUserInfoTv'", TextView.class);
    // The submit button is handled the same way: one lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "field 'mSubmitBtn' and method 'OnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.tv_submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mPaySuccessBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_success_btn, "field 'mPaySuccessBtnLayout'", LinearLayout.class);
    // The back icon, the cancel button and the back text are click sources only and have no field
    // in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_btn, "method 'OnClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears every bound field and click listener so the activity no longer holds references to its
   * views.
   */
  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // Calling unbind a second time throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaySuccessLayout = null;
    target.mHeadIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorLevelTv = null;
    target.mHospNameTv = null;
    target.mDepartmentTv = null;
    target.mIdeConsTimeTv = null;
    target.mSelectTimeBtn = null;
    target.mDefTimeTv = null;
    target.mRegistrationFreeTv = null;
    target.mServiceFreeTv = null;
    target.mPatientSelect = null;
    target.mPatientRv = null;
    target.mPatientPhoneTv = null;
    target.mPatientResult = null;
    target.mNameTv = null;
    target.mUserInfoTv = null;
    target.mSubmitBtn = null;
    target.mPaySuccessBtnLayout = null;

    // Listeners are removed before the stored views are dropped, so the views stop forwarding
    // clicks to the activity.
    selectTimeBtnView.setOnClickListener(null);
    selectTimeBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
