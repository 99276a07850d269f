/*
 * Backs the register and forgot-password screens. It requests a verification code and runs the
 * one-second resend countdown, and posts registration or password-reset data as JSON. After a
 * successful registration it stores the new identity and loads the user's profile from the device
 * SDK. attachView must be called first, since it creates the Gson and Handler that the requests
 * and the countdown use, and detachView clears every pending tick from that Handler. Registration
 * ends in loginSuccess, whose asynchronous SDK lookup decides what onLoginSuccess receives, while
 * a password reset only calls complete.
 */
package com.elrinex.monitor.activity.presenter;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.RegisterBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.LoginForgetOrRegisterContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;
import com.orm.util.ContextUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginForgetOrRegisterPresenter extends BasePresenter<LoginForgetOrRegisterContract.View>
        implements LoginForgetOrRegisterContract.Presenter {
    private Handler mHandler;
    private Gson mGson;
    /**
     * Remaining seconds of the countdown, shared by starCountDown and countdownRunnable; 60 means
     * no countdown is running.
     */
    private int limitedTime = 60;

    @Override
    public void attachView(LoginForgetOrRegisterContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mHandler = new Handler();
    }

    @Override
    public void starCountDown() {
        mHandler.post(countdownRunnable);
    }

    /**
     * This runnable keeps reposting whether or not a view is attached and only skips the view
     * callback when mView is null. The chain stops when the count has reached 0 and is reset to
     * 60, or when detachView removes it from the Handler. From 60 the view sees 59 down to 0, then
     * 60 one second later.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (limitedTime > 0) {
                limitedTime--;
                mHandler.postDelayed(this, 1000);
            } else {
                limitedTime = 60;
            }
            if (mView != null) {
                mView.onCountDownTime(limitedTime);
            }
        }
    };

    /**
     * 获取验证码
     *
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
                        // The countdown starts only once the server has accepted the code request.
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
     * 注册
     *
     * @param mobile
     * @param password
     * @param verifyCode
     */
    @Override
    public void register(String mobile, String verifyCode, String password) {
        // The registration body carries the same fields as a login request, including systemType
        // and the device description, serialised by Gson into a JSON request body.
        HashMap<String,String> map=new HashMap<>();
        map.put("userMobile",mobile);
        map.put("verifyCode",verifyCode);
        map.put("password",password);
        map.put("systemType","android");
        map.put("deviceJson",getDeviceInfoJson());
        addDisposable(RemoteRepository.getInstance().creat().postRegisterInfo(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mGson.toJson(map)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        // A successful registration goes through the same local setup as a login,
                        // so the user is signed in without a separate login call.
                        loginSuccess(userInfoBean);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                    }
                }));
    }

    /**
     * Returns the build fields, SDK version and app version as a JSON string. An exception at any
     * step is printed and the fields added so far are returned, so the result may be partial or an
     * empty object.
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
            PackageInfo pi = ContextUtil.getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0);
            jsonObject.put("SdkVersion", DfthSDKManager.getManager().getSDKVersion());
            jsonObject.put("AppVersionCode", pi.versionCode);
            jsonObject.put("AppVersionName", pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 忘记密码
     *
     * @param mobile
     * @param password
     * @param verifyCode
     */
    @Override
    public void forget(String mobile, String verifyCode, String password) {
        // Unlike register, the reset body holds only phone, code and new password, with no
        // systemType or device description.
        HashMap<String,String> map=new HashMap<>();
        map.put("userMobile",mobile);
        map.put("verifyCode",verifyCode);
        map.put("password",password);
        addDisposable(RemoteRepository.getInstance().creat().postForgetPwd(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mGson.toJson(map)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<RegisterBean>() {
                    @Override
                    protected void onSuccess(RegisterBean registerBean) {
                        // The RegisterBean returned by a reset is not read; success only tells the
                        // view to complete.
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
     * Stores the token, user ID, mid and isBp value, writes the bean to the local database and
     * sets the push alias (sequence 1, user ID). It then asks the device SDK for the profile keyed
     * by mid. Only the SDK callback reports to the view, so the screen waits for that response. If
     * the SDK result is not 0 or has no data, the view gets no callback and a connection-failure
     * toast is shown instead.
     */
    private void loginSuccess(UserInfoBean mUserBean) {
        UserUtil.saveToken(mUserBean.getToken());
        UserUtil.saveUserID(mUserBean.getUserId());
        UserUtil.saveMID(mUserBean.getMid());
        UserUtil.saveBp(mUserBean.getIsBp());
        DBManager.getInstance().saveUserInfo(mUserBean);
        JPushInterface.setAlias(ThreeInOneApplication.getContext(), 1, mUserBean.getUserId());

        // The SDK user is keyed by mid, not by the app's user ID.
        final DfthUser mUser = new DfthUser();
        mUser.setUserId(mUserBean.getMid());
        DfthSDKManager.getManager().getDfthService().getUserInfo(mUserBean.getMid())
                .asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                        if (result.mResult == 0 && result.mData != null) {
                            // A response with data but no member still reaches the view callback
                            // below; only the SDK database update and the default-user switch are
                            // skipped.
                            if (result.mData.member != null) {

                                mUser.setGender(result.mData.member.gender);
                                mUser.setWeight(result.mData.member.weight);
                                mUser.setHeight(result.mData.member.height);
                                mUser.setName(result.mData.member.name);
                                mUser.setBirthday(result.mData.member.birthday);
                                mUser.setNation(result.mData.member.nation);
                                mUser.setBlood(result.mData.member.blood);

                                mUser.setKindredName(result.mData.member.kindredName);
                                mUser.setKindredNum(result.mData.member.kindredNumber);
                                mUser.setKindredName2(result.mData.member.kindredName2);
                                mUser.setKindredNum2(result.mData.member.kindredNumber2);

                                mUser.setVipBegin(result.mData.member.vipBegin);
                                mUser.setVipEnd(result.mData.member.vipEnd);
                                mUser.setVipLevel(result.mData.member.vipLevel);

                                // The service counters are read from the response data itself, not
                                // from member.
                                mUser.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                                mUser.setPdfServiceSurplus(result.mData.pdfServiceSurplus);

                                mUser.setServiceFreeze(result.mData.serviceFreeze);
                                mUser.setServiceSurplus(result.mData.serviceSurplus);

                                mUser.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                                mUser.setGreenChannelSurplus(result.mData.greenChannelSurplus);

                                DfthSDKManager.getManager().getDatabase().updateUser(mUser);
                                UserManager.getInstance().setDefaultUser(mUserBean.getMid());

                            }
                            if (mView != null) {
                                // The choice uses the login response, not the SDK profile: if any
                                // of name, height, weight or birth date is empty the view gets 1,
                                // otherwise 2. For example, a bean with name, height and weight
                                // but an empty birth date yields 1.
                                if (TextUtils.isEmpty(mUserBean.getUserName())
                                        || TextUtils.isEmpty(mUserBean.getUserHeight())
                                        || TextUtils.isEmpty(mUserBean.getUserWeight())
                                        || TextUtils.isEmpty(mUserBean.getUserBirth())) {
                                    mView.onLoginSuccess(1);
                                } else {
                                    mView.onLoginSuccess(2);
                                }

                            }
                        } else
                            ToastUtils.show("服务器连接失败!");
                    }
                });
    }
    @Override
    public void detachView() {
        // Removing all callbacks before the base detach stops the countdown, which otherwise keeps
        // reposting itself after the view is gone; this needs mHandler, which attachView creates.
        mHandler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
