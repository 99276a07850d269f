/*
 * Collects a name and a phone number and posts them as a phone booking request through
 * RemoteRepository, with no presenter in between. The input is only checked for emptiness. The
 * request runs as an Rx stream whose subscriber shows a success toast and closes the screen, or
 * shows the server's message on failure.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneReservationActivity extends BaseActivity {

    @BindView(R.id.et_user_name)
    EditText mUserNameEt;
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;


    public static void showActivity(Activity c) {
        c.startActivity(new Intent(c, PhoneReservationActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_reservation;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_submit_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_submit_btn:
                // The name is checked before the phone, so with both fields empty only the name
                // toast appears.
                String userName = mUserNameEt.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("请输姓名");
                    return;
                }
                String userPhone = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(userPhone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                // The keys userName and userPhone are the request's field names, and both values
                // are sent as typed, without trimming.
                Map<String, String> params = new HashMap<>();
                params.put("userName", userName);
                params.put("userPhone", userPhone);
                // schedulerHelper and handleResult are applied before subscribing. A failure
                // reaches onError with a code and a message.
                // The subscription is registered with addDisposable. Each tap on submit starts a
                // separate request.
                addDisposable(RemoteRepository.getInstance()
                        .postPhoneReservation(params)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                // The result string is not used; reaching onSuccess alone counts
                                // as a completed booking.
                                LogUtils.i("postPhoneReservation - onSuccess");
                                ToastUtils.show("预约成功");
                                // finish runs inside the subscriber, so the screen only closes
                                // after the server's answer arrives.
                                finish();
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                // The base handling runs first, then the message is logged and
                                // shown; the form stays open so the user can correct it and submit
                                // again.
                                super.onError(code, msg);
                                LogUtils.i("onError - code:" +code + " - msg:" +msg);
                                ToastUtils.show(msg);
                            }
                        }));
                break;
        }
    }
}
