/*
 * Finds the three views of a patient row under the given row view and assigns them to the
 * PatientHolder's fields. findRequiredViewAsType throws if an id is missing or the view has the
 * wrong type. unbind nulls those fields, and it throws on a second call because the first call
 * clears the stored target.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DoctorPatientListAdapter$PatientHolder_ViewBinding implements Unbinder {
  private DoctorPatientListAdapter.PatientHolder target;

  public DoctorPatientListAdapter$PatientHolder_ViewBinding(
      DoctorPatientListAdapter.PatientHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mUserInfoTv'", TextView.class);
    target.mSelectSignIv = Utils.findRequiredViewAsType(source, R.id.iv_select_sign, "field 'mSelectSignIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoctorPatientListAdapter.PatientHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mUserInfoTv = null;
    target.mSelectSignIv = null;
  }
}
