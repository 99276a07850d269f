/*
 * Backs the patient detail screen: it sends a phone verification code, updates or deletes one
 * patient record through RemoteRepository, and runs a one-second countdown once the code is sent.
 * attachView must run before any request, because it creates the Gson used for request bodies and
 * the Handler and Runnable that drive the countdown. detachView cancels any pending tick and
 * resets the counter. remainingTime is state shared by the Runnable, starCountDown and detachView.
 */
package com.elrinex.monitor.activity.presenter;

import android.os.Handler;

import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.PatientDetailContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 就诊人信息
 */

public class PatientDetailPresenter extends BasePresenter<PatientDetailContract.View> implements PatientDetailContract.Presenter {

    private Handler mHandler;
    private Runnable countdownRunnable;
    /**
     * Seconds left in the countdown. It starts at 60 and is set back to 60 when a countdown ends
     * or the view detaches.
     */
    private int remainingTime = 60;
    private Gson mGson;
    private DBManager mDBManager;


    @Override
    public void attachView(PatientDetailContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        // The no-argument Handler binds to the calling thread's Looper, so attachView must run on
        // a thread that has one, and every tick then runs on that thread.
        mHandler = new Handler();
        mDBManager = DBManager.getInstance();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run either decrements and reschedules itself one second later or, at zero,
                // resets to 60 and stops. Starting from 60, the view sees 59, 58 ... 1, 0, and one
                // second after 0 it receives 60, which marks the end.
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
    public void detachView() {
        if (mHandler != null) {
            // Removing the pending callback stops a running countdown, so no tick reaches the view
            // after detach and the next countdown starts again from 60.
            mHandler.removeCallbacks(countdownRunnable);
        }
        remainingTime = 60;
        super.detachView();
    }

    @Override
    public void requestVerifyCode(String phone) {
        addDisposable(RemoteRepository.getInstance().creat().postVerificationCode(phone)
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The countdown starts only after the server accepts the code request. A
                        // failure just shows a toast.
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
    public void updatePaientInfo(PatientBean mPatientBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userPatientId", mPatientBean.getUserPatientId());
        hashMap.put("userPatientName", mPatientBean.getUserPatientName());
        hashMap.put("userPatientCard", mPatientBean.getUserPatientCard());
        hashMap.put("userPatientPhone", mPatientBean.getUserPatientPhone());
        hashMap.put("verifyCode", mPatientBean.getVerifyCode());
        // Gson serializes the map into a JSON body. By default Gson omits entries whose value is
        // null, so a missing field is left out of the body rather than sent as null.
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
    public void delPaient(String patientId) {
        addDisposable(RemoteRepository.getInstance().creat().postDelPatient(UserUtil.getToken(), patientId)
                .compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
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


    public void starCountDown() {
        // Posts the first tick at once. mHandler is null until attachView has run.
        mHandler.post(countdownRunnable);
    }
}
