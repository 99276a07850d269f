/*
 * Finds the ten views of a hospital row under the given view and assigns them to HospitalHolder:
 * the picture, name, grade, address, department and doctor lists, morning and afternoon times, and
 * the first and last working day. Each lookup throws if its id is missing or the view has another
 * type. unbind nulls all ten fields; a second call throws because the stored target is already
 * cleared.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HospitalListAdapter$HospitalHolder_ViewBinding implements Unbinder {
  private HospitalListAdapter.HospitalHolder target;

  public HospitalListAdapter$HospitalHolder_ViewBinding(
      HospitalListAdapter.HospitalHolder target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.iv_hospital_pic, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mNameTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'mLevelTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'mAddressTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_department, "field 'mDepartmentTv'", TextView.class);
    target.mDoctorTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_doctor, "field 'mDoctorTv'", TextView.class);
    // The field name mMoringTimeTv is used exactly as declared on the holder; the assignment
    // compiles only if the names match.
    target.mMoringTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_morning_time, "field 'mMoringTimeTv'", TextView.class);
    target.mAfterTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_after_time, "field 'mAfterTimeTv'", TextView.class);
    target.mWorkBeginTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_work_begin, "field 'mWorkBeginTv'", TextView.class);
    target.mWorkEndTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_work_end, "field 'mWorkEndTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HospitalListAdapter.HospitalHolder target = this.target;
    // Guards against a second unbind once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mLevelTv = null;
    target.mAddressTv = null;
    target.mDepartmentTv = null;
    target.mDoctorTv = null;
    target.mMoringTimeTv = null;
    target.mAfterTimeTv = null;
    target.mWorkBeginTv = null;
    target.mWorkEndTv = null;
  }
}
