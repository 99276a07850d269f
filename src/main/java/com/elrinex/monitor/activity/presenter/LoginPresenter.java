/*
 * Backs the main login screen: it requests verification codes, logs in with phone, password and
 * code, signs in again from a JWT token, and asks the server to cancel a pending account log-off.
 * Both login paths end in loginSuccess, which saves the returned identity, registers a push alias
 * and fetches the SDK user profile by mid. It then tells the view whether the profile is complete
 * and whether the account is flagged as logged off. attachView must run before any login path,
 * since loginSuccess uses the DBManager reference it sets.
 */
package com.elrinex.monitor.activity.presenter;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.LoginContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.ToastUtils;
import com.orm.util.ContextUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.View>
        implements LoginContract.Presenter {

    /**
     * Set in attachView and used only by loginSuccess to store the user bean.
     */
    private DBManager mDBManager;

    @Override
    public void attachView(LoginContract.View view) {
        super.attachView(view);
        mDBManager = DBManager.getInstance();
    }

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
                        // Success here only calls complete; this presenter runs no countdown of
                        // its own.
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
     * 登录
     *
     * @param mobile
     * @param password
     * @param verifyCode
     */
    @Override
    public void requestLoginAuth(String mobile, String password, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userMobile", mobile);
        map.put("verifyCode", verifyCode);
        map.put("password", password);
        map.put("systemType", "android");
        map.put("deviceJson", getDeviceInfoJson());
        // This call hands the map straight to RemoteRepository.postLoginAuth instead of building a
        // JSON RequestBody from it, so the field encoding is decided there.
        addDisposable(RemoteRepository.getInstance()
                .postLoginAuth(map)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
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
     * Builds the device description from build fields, SDK version and app version. Any exception
     * is printed and the fields put so far are still returned, so the string can be partial or an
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
     * 校验 JWT Token
     *
     * @param token
     */
    @Override
    public void requestJwtToken(String token) {
        // The token is sent with the fixed package-name string, the platform "android" and the
        // device description. A valid token yields a UserInfoBean that goes through the same
        // loginSuccess path as a password login.
        addDisposable(RemoteRepository.getInstance().creat().postVerifyJwtToken("com.elrinex.monitor.activity",token, "android", getDeviceInfoJson())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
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
     * 取消注销
     */
    @Override
    public void requestCancelLogff() {
        // Sends the token read through UserUtil.getToken; in this file only loginSuccess stores a
        // token, through UserUtil.saveToken. Success reports nothing to the view, and only a
        // failure shows the server message.
        addDisposable(RemoteRepository.getInstance().creat().postCancelLogOff(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                }));
    }


    /**
     * Saves token, user ID, mid and the isBp value, writes the bean to the local database and sets
     * the push alias, then loads the SDK profile by mid. The view is notified from the SDK
     * callback in every case, even when the SDK call fails, so a failed profile lookup does not
     * block login here.
     */
    private void loginSuccess(UserInfoBean mUserBean) {
        UserUtil.saveToken(mUserBean.getToken());
        UserUtil.saveUserID(mUserBean.getUserId());
        UserUtil.saveMID(mUserBean.getMid());
        UserUtil.saveBp(mUserBean.getIsBp());
        mDBManager.saveUserInfo(mUserBean);
        JPushInterface.setAlias(ThreeInOneApplication.getContext(), 1, mUserBean.getUserId());

        final DfthUser mUser = new DfthUser();
        mUser.setUserId(mUserBean.getMid());
        DfthSDKManager.getManager().getDfthService().getUserInfo(mUserBean.getMid())
                .asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                        // The three checks are combined, so a non-zero result, missing data or
                        // missing member skips the SDK update but still falls through to the view
                        // callback.
                        if (result.mResult == 0 && result.mData != null && result.mData.member != null) {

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

                            mUser.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                            mUser.setPdfServiceSurplus(result.mData.pdfServiceSurplus);

                            mUser.setServiceFreeze(result.mData.serviceFreeze);
                            mUser.setServiceSurplus(result.mData.serviceSurplus);

                            mUser.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                            mUser.setGreenChannelSurplus(result.mData.greenChannelSurplus);

                            // Only when member is present does the SDK database receive the merged
                            // user and mid become the default user.
                            DfthSDKManager.getManager().getDatabase().updateUser(mUser);
                            UserManager.getInstance().setDefaultUser(mUserBean.getMid());
                        }

                        if (mView != null) {
                            // The profile counts as incomplete (1) when name or birth date is
                            // empty, or when height or weight is empty or "0"; otherwise it is
                            // complete (2). That value goes to onConfirmLogOff when getIsLogout()
                            // is 1, otherwise to onLoginSuccess. For example, height "0" with
                            // isLogout 1 calls onConfirmLogOff(1), and a full profile with
                            // isLogout 0 calls onLoginSuccess(2).
                            if (TextUtils.isEmpty(mUserBean.getUserName())
                                    || TextUtils.isEmpty(mUserBean.getUserHeight())
                                    || "0".equals(mUserBean.getUserHeight())
                                    || TextUtils.isEmpty(mUserBean.getUserWeight())
                                    || "0".equals(mUserBean.getUserWeight())
                                    || TextUtils.isEmpty(mUserBean.getUserBirth())) {
                                if (mUserBean.getIsLogout() == 1)
                                    mView.onConfirmLogOff(1);
                                else
                                    mView.onLoginSuccess(1);
                            } else {
                                if (mUserBean.getIsLogout() == 1)
                                    mView.onConfirmLogOff(2);
                                else
                                    mView.onLoginSuccess(2);
                            }
                        }
                    }
                });
    }
}
