/*
 * Binds the four row views of a patient list holder from its item view into the holder's fields,
 * and clears them again in unbind. Each lookup is required, so an item layout missing any of these
 * ids fails at bind time with an error naming the field.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PatientListAdapter$PatientHolder_ViewBinding implements Unbinder {
  private PatientListAdapter.PatientHolder target;

  public PatientListAdapter$PatientHolder_ViewBinding(PatientListAdapter.PatientHolder target,
      View source) {
    this.target = target;

    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhoneTv'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserIdTv'", TextView.class);
    target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.cb_select_patient, "field 'mSelectCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PatientListAdapter.PatientHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mUserIdTv = null;
    target.mSelectCb = null;
  }
}
