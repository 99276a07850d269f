/*
 * Drives a phone login screen that uses a verification code. requestVerifyCode asks the server for
 * a code and, on success, starts a one-second countdown that reports the remaining seconds to the
 * view. requestLoginAuth posts the phone number, code, password and a device description as JSON;
 * on success it stores the returned identity locally and registers a push alias. attachView must
 * run first, because it creates the Gson, the Handler and the DBManager reference the other
 * methods use. The countdown state lives in limitedTime, which starCountDown and countdownRunnable
 * share.
 */
package com.elrinex.monitor.activity.presenter;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.LoginCodeContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;
import com.orm.util.ContextUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginCodePresenter extends BasePresenter<LoginCodeContract.View>
        implements LoginCodeContract.Presenter {
    private Handler mHandler;
    private Gson mGson;
    private DBManager mDBManager;
    /**
     * Seconds left in the resend countdown; it holds 60 while no countdown is running, and
     * countdownRunnable counts it down and puts it back to 60.
     */
    private int limitedTime = 60;

    @Override
    public void attachView(LoginCodeContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        // The Handler binds to the Looper of the thread that calls attachView, so every countdown
        // tick and view update runs on that thread.
        mHandler = new Handler();
        mDBManager = DBManager.getInstance();
    }

    @Override
    public void starCountDown() {
        mHandler.post(countdownRunnable);
    }

    /**
     * Each run either takes one second off and reposts itself, or, once the count has reached 0,
     * resets to 60 without reposting. Starting from 60, the view sees 59 at once, then 58 down to
     * 0, and finally 60 one second after 0.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the view is detached the countdown ends and is not reposted.
            if (mView == null) {
                limitedTime = 60;
                return;
            }
            if (limitedTime > 0) {
                limitedTime--;
                mHandler.postDelayed(this, 1000);
            } else {
                limitedTime = 60;
            }
            mView.onCountDownTime(limitedTime);
        }
    };

    /**
     * 获取验证码
     * @param phone
     */
    @Override
    public void requestVerifyCode(String phone) {
        addDisposable(RemoteRepository.getInstance().creat().postVerificationCode(phone)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A countdown starts only after the server accepts the code request; on
                        // failure the server message is shown and no countdown runs.
                        starCountDown();
                    }
                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                    }

                }));
    }

    /**
     * 登录
     * @param mobile
     * @param password
     * @param verifyCode
     */
    @Override
    public void requestLoginAuth(String mobile, String password, String verifyCode) {
        HashMap<String,String> map=new HashMap<>();
        map.put("userMobile",mobile);
        map.put("verifyCode",verifyCode);
        map.put("password",password);
        map.put("systemType","android");
        // The device description is already a JSON string, so Gson writes it as an escaped string
        // value inside the outer body, not as a nested object.
        map.put("deviceJson",getDeviceInfoJson());
        addDisposable(RemoteRepository.getInstance().creat().postLoginAuth(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mGson.toJson(map)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        // Token, user ID and mid are stored before the view is told, so the next
                        // screen can read them; the push alias is the user ID with sequence number
                        // 1.
                        UserUtil.saveToken(userInfoBean.getToken());
                        UserUtil.saveUserID(userInfoBean.getUserId());
                        UserUtil.saveMID(userInfoBean.getMid());
                        mDBManager.saveUserInfo(userInfoBean);
                        JPushInterface.setAlias(ThreeInOneApplication.getContext(), 1, userInfoBean.getUserId());
                        if (mView != null) {
                            mView.complete();
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                    }
                }));
    }

    /**
     * Fields are added in order, and any exception, such as a missing package from getPackageInfo,
     * ends the try block at the failing step. The returned string may then hold only the fields
     * put before it, or be an empty object; the method returns instead of throwing.
     */
    public String getDeviceInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Brand", android.os.Build.BRAND);
            jsonObject.put("Manufacturer", android.os.Build.MANUFACTURER);
            jsonObject.put("Model", android.os.Build.MODEL);
            jsonObject.put("Device", android.os.Build.DEVICE);
            jsonObject.put("SystemVersion", android.os.Build.VERSION.RELEASE);
            jsonObject.put("AndroidVersion", Build.VERSION.SDK_INT);
            PackageInfo pi=ContextUtil.getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0);
            jsonObject.put("SdkVersion", DfthSDKManager.getManager().getSDKVersion());
            jsonObject.put("AppVersionCode", pi.versionCode);
            jsonObject.put("AppVersionName", pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
