/*
 * Connects PersonalFileActivity's fields to views in its layout and sends clicks on the listed
 * views to the activity's OnClick method. The constructor looks up every field view and click
 * view, so the layout must already be set. unbind reverses this by clearing the fields, detaching
 * the listeners and dropping the target, and it may run only once. CLICK_IDS and clickViews are
 * parallel arrays: the view found for CLICK_IDS[i] is kept in clickViews[i] so unbind can reach it
 * again.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * Binds PersonalFileActivity's view fields and routes its twelve click targets to OnClick.
 */
public class PersonalFileActivity_ViewBinding implements Unbinder {
  private PersonalFileActivity target;

  /**
   * Several of these ids are also bound as fields below (birth, sex, habits, medical history,
   * save); one view can be both a field and a click target.
   */
  private static final int[] CLICK_IDS = {R.id.iv_back_btn, R.id.rl_basic_info, R.id.rl_emergency_contact, R.id.rl_habits,
          R.id.tv_medical_history, R.id.rl_medical_history, R.id.tv_save_btn, R.id.tv_user_birth, R.id.tv_user_sex,
          R.id.tv_habits_add, R.id.tv_user_habits, R.id.tv_medical_history_add};

  /**
   * Sized from CLICK_IDS, so adding a click id needs no other change here.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public PersonalFileActivity_ViewBinding(PersonalFileActivity target) {
    // Uses the window's decor view as the root, so this must be called after the content view is
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalFileActivity_ViewBinding(final PersonalFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout change that drops or retypes one of these views
    // therefore fails here, at bind time.
    target.mBasicInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_basic_info, "field 'mBasicInfoLayout'", LinearLayout.class);
    target.mBasicArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_basic_arrow, "field 'mBasicArrowIv'", ImageView.class);
    target.mEmergencyContactArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_emergency_contact_arrow, "field 'mEmergencyContactArrowIv'", ImageView.class);
    target.mHabitsArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_habits_arrow, "field 'mHabitsArrowIv'", ImageView.class);
    target.mMedicalHistoryArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_medical_history_arrow, "field 'mMedicalHistoryArrowIv'", ImageView.class);
    target.mEmergencyLayout = Utils.findRequiredViewAsType(source, R.id.ll_emergency_contact, "field 'mEmergencyLayout'", LinearLayout.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mUserSexTv'", TextView.class);
    target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'mUserBirthTv'", TextView.class);
    target.mUserHightEt = Utils.findRequiredViewAsType(source, R.id.et_user_hight, "field 'mUserHightEt'", EditText.class);
    target.mUserWeightEt = Utils.findRequiredViewAsType(source, R.id.et_user_weight, "field 'mUserWeightEt'", EditText.class);
    target.mContact1NameEt = Utils.findRequiredViewAsType(source, R.id.et_contact1_name, "field 'mContact1NameEt'", EditText.class);
    target.mContact1PhoneEt = Utils.findRequiredViewAsType(source, R.id.et_contact1_phone, "field 'mContact1PhoneEt'", EditText.class);
    target.mContact2NameEt = Utils.findRequiredViewAsType(source, R.id.et_contact2_name, "field 'mContact2NameEt'", EditText.class);
    target.mContact2PhoneEt = Utils.findRequiredViewAsType(source, R.id.et_contact2_phone, "field 'mContact2PhoneEt'", EditText.class);
    target.mUserHabitsTv = Utils.findRequiredViewAsType(source, R.id.tv_user_habits, "field 'mUserHabitsTv'", TextView.class);
    target.mMedicalHistoryTv = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'mMedicalHistoryTv'", TextView.class);
    target.mHabitsAddTv = Utils.findRequiredViewAsType(source, R.id.tv_habits_add, "field 'mHabitsAddTv'", TextView.class);
    target.mMedicalHistoryAddTv = Utils.findRequiredViewAsType(source, R.id.tv_medical_history_add, "field 'mMedicalHistoryAddTv'", TextView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'mSaveBtn'", TextView.class);

    // One listener is shared by all click views. As a DebouncingOnClickListener, it drops repeated
    // clicks that arrive in quick succession, and OnClick tells the sources apart by the view it
    // receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The description names the OnClick method, so a missing click view reports which binding
      // failed.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'OnClick'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    PersonalFileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so this binding no longer holds the activity.
    this.target = null;

    // After these assignments, any later use of the fields in the activity sees null.
    target.mBasicInfoLayout = null;
    target.mBasicArrowIv = null;
    target.mEmergencyContactArrowIv = null;
    target.mHabitsArrowIv = null;
    target.mMedicalHistoryArrowIv = null;
    target.mEmergencyLayout = null;
    target.mUserNameEt = null;
    target.mUserSexTv = null;
    target.mUserBirthTv = null;
    target.mUserHightEt = null;
    target.mUserWeightEt = null;
    target.mContact1NameEt = null;
    target.mContact1PhoneEt = null;
    target.mContact2NameEt = null;
    target.mContact2PhoneEt = null;
    target.mUserHabitsTv = null;
    target.mMedicalHistoryTv = null;
    target.mHabitsAddTv = null;
    target.mMedicalHistoryAddTv = null;
    target.mSaveBtn = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Detaching the shared listener stops late clicks from reaching OnClick on an unbound
      // activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
