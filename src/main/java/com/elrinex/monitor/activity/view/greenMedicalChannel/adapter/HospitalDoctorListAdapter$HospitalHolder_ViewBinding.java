/*
 * Finds the ten views of a doctor row under the given view: the head image, the background layout,
 * and eight TextViews for doctor, hospital and order details. It assigns each one to the matching
 * HospitalHolder field. Each lookup throws if its id is missing or the view is not of the expected
 * type, so the row layout must contain all ten. unbind nulls every field and works only once,
 * because it clears the stored target first and a second call throws.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HospitalDoctorListAdapter$HospitalHolder_ViewBinding implements Unbinder {
  private HospitalDoctorListAdapter.HospitalHolder target;

  public HospitalDoctorListAdapter$HospitalHolder_ViewBinding(
      HospitalDoctorListAdapter.HospitalHolder target, View source) {
    this.target = target;

    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_doctor_header, "field 'mHeadIv'", ImageView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mBgLayout'", LinearLayout.class);
    target.mDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'", TextView.class);
    target.mDoctorLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'mDoctorLevelTv'", TextView.class);
    target.mDoctorDepTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dep, "field 'mDoctorDepTv'", TextView.class);
    target.mHospLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'mHospLevelTv'", TextView.class);
    target.mHospNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mHospNameTv'", TextView.class);
    target.mDoctorGoodTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good, "field 'mDoctorGoodTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mOrderPriceTv'", TextView.class);
    // The order button is bound as a TextView, so the layout may use any TextView subclass for it.
    target.mOrderBtn = Utils.findRequiredViewAsType(source, R.id.tv_order_btn, "field 'mOrderBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    HospitalDoctorListAdapter.HospitalHolder target = this.target;
    // A repeated unbind is rejected here, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mBgLayout = null;
    target.mDoctorNameTv = null;
    target.mDoctorLevelTv = null;
    target.mDoctorDepTv = null;
    target.mHospLevelTv = null;
    target.mHospNameTv = null;
    target.mDoctorGoodTv = null;
    target.mOrderPriceTv = null;
    target.mOrderBtn = null;
  }
}
