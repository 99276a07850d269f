/*
 * Backs the screen for adding or editing a patient: it sends a verification code and starts a
 * countdown, then adds, updates or deletes a patient through RemoteRepository and tells the view
 * when each call succeeds. attachView must run first, since it creates the Gson used for JSON
 * bodies and the Handler and Runnable behind the countdown. remainingTime is shared by the
 * Runnable and starCountDown and carries over between countdowns; it is reset only when a
 * countdown reaches zero. A failure of any request is shown as a toast and does not reach the
 * view.
 */
package com.elrinex.monitor.activity.presenter;

import android.os.Handler;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PatientEditContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 添加就诊人
 */

public class PatientEditPresenter extends BasePresenter<PatientEditContract.View> implements PatientEditContract.Presenter {

    private Handler mHandler;
    private Runnable countdownRunnable;
    /**
     * Starts at 60. One tick per second brings it to 0, and the tick after that restores 60.
     */
    private int remainingTime = 60;
    private Gson mGson;


    @Override
    public void attachView(PatientEditContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mHandler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // This tick reschedules itself. From 60 the view gets 59 down to 0, one second
                // apart, then 60 a second later, after which nothing more is posted.
                if (remainingTime > 0) {
                    remainingTime--;
                    mHandler.postDelayed(this, 1000);
                } else {
                    remainingTime = 60;
                }
                if (mView != null) {
                    mView.onCountDownTime(remainingTime);
                }
            }
        };
    }

    @Override
    public void requestVerifyCode(String phone) {
        addDisposable(RemoteRepository.getInstance().creat().postVerificationCode(phone)
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The countdown begins only after the server accepts the code request.
                        starCountDown();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void addPatientInfo(PatientBean mPatientBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Adding a patient sends the logged-in user's id and keys without the userPatient prefix,
        // unlike the update body below. No patient id is sent.
        hashMap.put("userId", UserUtil.getUserID());
        hashMap.put("patientName", mPatientBean.getUserPatientName());
        hashMap.put("patientCard", mPatientBean.getUserPatientCard());
        hashMap.put("patientPhone", mPatientBean.getUserPatientPhone());
        hashMap.put("verifyCode", mPatientBean.getVerifyCode());
        // Gson turns the map into a JSON string, which is posted as an application/json body
        // together with the token.
        addDisposable(RemoteRepository.getInstance().creat().postAddPatient(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(hashMap)))
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    public void starCountDown() {
        // mHandler is created in attachView, so this must not be called before the view is
        // attached.
        mHandler.post(countdownRunnable);
    }

    @Override
    public void updatePatientInfo(PatientBean mPatientBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userPatientId", mPatientBean.getUserPatientId());
        hashMap.put("userPatientName", mPatientBean.getUserPatientName());
        hashMap.put("userPatientCard", mPatientBean.getUserPatientCard());
        hashMap.put("userPatientPhone", mPatientBean.getUserPatientPhone());
        hashMap.put("verifyCode", mPatientBean.getVerifyCode());
        // The update body carries the same fields as the detail screen's update, plus the
        // isDefault value.
        hashMap.put("isDefault", mPatientBean.getIsDefault());
        addDisposable(RemoteRepository.getInstance().creat().postUpdatePatient(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(hashMap)))
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void delPatientInfo(String  patientId) {
        addDisposable(RemoteRepository.getInstance().creat().postDelPatient(UserUtil.getToken(), patientId)
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // Deletion reports through onDelSuccess rather than complete, so the
                            // view can tell the two outcomes apart.
                            mView.onDelSuccess();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

}
