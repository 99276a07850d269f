/*
 * Looks up the state layout and the doctor list view by id in the fragment's root view and stores
 * them in its fields, failing at once if either is missing. unbind nulls both fields and may run
 * only once.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class HospitalDepartmentFragment_ViewBinding implements Unbinder {
  private HospitalDepartmentFragment target;

  public HospitalDepartmentFragment_ViewBinding(HospitalDepartmentFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mDoctorRv = Utils.findRequiredViewAsType(source, R.id.doctor_rv, "field 'mDoctorRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HospitalDepartmentFragment target = this.target;
    // Throwing here keeps a second unbind from passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mDoctorRv = null;
  }
}
