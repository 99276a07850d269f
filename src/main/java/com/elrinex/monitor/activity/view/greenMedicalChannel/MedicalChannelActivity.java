/*
 * Shows the entry screen of the medical channel and routes its four buttons. Back closes the
 * screen, and the other three open the patient manager, the hospital list for online booking, or
 * the phone booking form. The layout and white status bar are set through the base activity's
 * hooks.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;

public class MedicalChannelActivity extends BaseActivity {

    public static void showActivity(Context c) {
        c.startActivity(new Intent(c, MedicalChannelActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_channel;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn,R.id.iv_patient_info_btn,
            R.id.tv_online_reservation_btn, R.id.tv_phone_reservation_btn})
    public void OnClick(View view) {
        // Dispatch is by view id; an id outside the four named in the annotation falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_patient_info_btn:
                PatientManagerActivity.showActivity(this);
                break;
            case R.id.tv_online_reservation_btn:
                HospitalListActivity.showActivity(this);
                break;
            case R.id.tv_phone_reservation_btn:
                PhoneReservationActivity.showActivity(this);
                break;
        }
    }
}
