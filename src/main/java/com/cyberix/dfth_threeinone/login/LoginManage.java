/*
 * Runs login for LoginActivity through WeChat or a one-key phone login, then loads the user's
 * profile and moves on to the next screen. wxLogin sends a WeChat auth request. getOpenId takes an
 * authorization code and exchanges it over Retrofit for an access token, and startWxLogin uses
 * that token to log in to the SDK service. Both login paths end in doCallBack. It fetches the
 * user's info, stores the user in the SDK database, records it as default in UserManager, then
 * opens BootSetupActivity or MainActivity and finishes the login activity. Failures show as
 * toasts, and a server message is first passed through TranslateManager.
 */
package com.cyberix.dfth_threeinone.login;

import android.text.TextUtils;
import android.util.Log;

import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.cyberix.dfth_threeinone.activity.LoginActivity;
import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.responsebody.WeixinGetAccessToken;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.config.PayConfig;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManage {

    /**
     * The activity serves as the context for toasts and navigation, and it is also the screen that
     * is finished after a successful login.
     */
    private final LoginActivity mContext;
    /**
     * Created and registered on the first wxLogin call, then reused by later calls.
     */
    private IWXAPI mWxApi;
    private String mPhoneNumber;

    public LoginManage(LoginActivity loginActivity) {
        mContext = loginActivity;
    }

    public void wxLogin() {
        if (mWxApi == null) {
            // Creation and registration both use the app id of pay way 0 from ArrayUtils, so that
            // entry must hold the WeChat app id.
            mWxApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ArrayUtils.getPayWay(0).appId, false);
            mWxApi.registerApp(ArrayUtils.getPayWay(0).appId);
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info permission, and the state string comes back with the auth
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "dfth_login";
        mWxApi.sendReq(req);
    }

    public void getOpenId(String code) {
        final PayConfig.PayWay weixin = ArrayUtils.getPayWay(0);
        // Sends the code, the app id of pay way 0 and the secret to the access-token endpoint; the
        // reply supplies the openid, unionId and token used by startWxLogin.
        DfthNetworkManager.getManager().getService().getWxAccessToken(code, weixin.appId, "YOUR_WX_APP_SECRET").enqueue(new Callback<WeixinGetAccessToken>() {
            @Override
            public void onResponse(Call<WeixinGetAccessToken> call, Response<WeixinGetAccessToken> response) {
                // Only an HTTP success with a body continues the login; any other reply shows a
                // fixed network-not-connected toast.
                if (response.isSuccessful() && response.body() != null) {
                    startWxLogin(response.body());
                } else {
                    ToastUtils.showShort(mContext, "网络未连接");
                }
            }

            @Override
            public void onFailure(Call<WeixinGetAccessToken> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the throwable's own
                // message.
                ToastUtils.showShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Passes openid, unionId and access_token to the SDK's WeChat login and sends the result to
     * doCallBack, the same handler quickLogin uses.
     */
    private void startWxLogin(WeixinGetAccessToken weixinGetAccessToken) {
        DfthSDKManager.getManager().getDfthService().loginWx("YOUR_DFTH_APP_ID",
                weixinGetAccessToken.openid,
                weixinGetAccessToken.unionId,
                weixinGetAccessToken.access_token)
                .asyncExecute(new DfthServiceCallBack<LoginResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<LoginResponse> dfthServiceResult) {
                        doCallBack(dfthServiceResult);
                    }
                });
    }

    /**
     * Writes one error-level log entry and starts no request.
     */
    public void startQuickLogin() {
        Log.e("LoginManage", "startQuickLogin-->");
    }

    /**
     * Logs in with the phone number and access token; the result goes through doCallBack, so both
     * login types share one success path.
     */
    private void quickLogin(final String accessToken, final String telNum) {
        DfthSDKManager.getManager().getDfthService().loginOneKey("YOUR_DFTH_APP_ID",
                telNum, accessToken)
                .asyncExecute(new DfthServiceCallBack<LoginResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<LoginResponse> dfthServiceResult) {
                        doCallBack(dfthServiceResult);
                    }
                });
    }

    /**
     * Works in two asynchronous steps: the login result must have code 0 and non-null data before
     * the profile is requested with the returned userId.
     */
    public void doCallBack(DfthServiceResult<LoginResponse> dfthServiceResult) {
        if (dfthServiceResult.mResult == 0 && dfthServiceResult.mData != null) {
            // The user is built fresh with only its id, so every other field comes from the
            // profile response below.
            final DfthUser user = new DfthUser();
            String userId = dfthServiceResult.mData.userId;
            user.setUserId(userId);
            DfthSDKManager.getManager().getDfthService().getUserInfo(userId).asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                @Override
                public void onResponse(DfthServiceResult<UserInfoResponse> userInfoResponseDfthServiceResult) {
                    // If member is null after a successful response, nothing happens: no database
                    // write, no navigation and no toast.
                    if (userInfoResponseDfthServiceResult.mResult == 0 && userInfoResponseDfthServiceResult.mData != null) {
                        if (userInfoResponseDfthServiceResult.mData.member != null) {
                            user.setTelNum(userInfoResponseDfthServiceResult.mData.member.telNum);
                            user.setGender(userInfoResponseDfthServiceResult.mData.member.gender);
                            user.setWeight(userInfoResponseDfthServiceResult.mData.member.weight);
                            user.setHeight(userInfoResponseDfthServiceResult.mData.member.height);
                            user.setName(userInfoResponseDfthServiceResult.mData.member.name);
                            user.setBirthday(userInfoResponseDfthServiceResult.mData.member.birthday);
                            user.setNation(userInfoResponseDfthServiceResult.mData.member.nation);
                            user.setBlood(userInfoResponseDfthServiceResult.mData.member.blood);
                            user.setKindredName(userInfoResponseDfthServiceResult.mData.member.kindredName);
                            user.setKindredNum(userInfoResponseDfthServiceResult.mData.member.kindredNumber);
                            user.setKindredName2(userInfoResponseDfthServiceResult.mData.member.kindredName2);
                            user.setKindredNum2(userInfoResponseDfthServiceResult.mData.member.kindredNumber2);
                            user.setVipBegin(userInfoResponseDfthServiceResult.mData.member.vipBegin);
                            user.setVipEnd(userInfoResponseDfthServiceResult.mData.member.vipEnd);
                            user.setVipLevel(userInfoResponseDfthServiceResult.mData.member.vipLevel);
                            // The service counters come from the response data itself, not from
                            // its member record.
                            user.setPdfServiceFreeze(userInfoResponseDfthServiceResult.mData.pdfServiceFreeze);
                            user.setPdfServiceSurplus(userInfoResponseDfthServiceResult.mData.pdfServiceSurplus);
                            user.setServiceFreeze(userInfoResponseDfthServiceResult.mData.serviceFreeze);
                            user.setServiceSurplus(userInfoResponseDfthServiceResult.mData.serviceSurplus);
                            user.setGreenChannelFreeze(userInfoResponseDfthServiceResult.mData.greenChannelFreeze);
                            user.setGreenChannelSurplus(userInfoResponseDfthServiceResult.mData.greenChannelSurplus);
                            // The user is written to the database before it is set as default.
                            // UserManager.getDefaultUser looks the stored id up in the database
                            // and falls back to a placeholder user when no record exists.
                            DfthSDKManager.getManager().getDatabase().updateUser(user);
                            UserManager.getInstance().setDefaultUser(userId);
                            // An empty name, or a gender, weight, height or birthday of 0, sends
                            // the user to BootSetupActivity. The flag below is written only
                            // when all of these are set.
                            if (TextUtils.isEmpty(userInfoResponseDfthServiceResult.mData.member.name)
                                    || userInfoResponseDfthServiceResult.mData.member.gender == 0
                                    || userInfoResponseDfthServiceResult.mData.member.weight == 0
                                    || userInfoResponseDfthServiceResult.mData.member.height == 0
                                    || userInfoResponseDfthServiceResult.mData.member.birthday == 0) {
                                // Finishing right after starting the next screen removes the login
                                // activity from the back stack, so Back does not return to it.
                                ActivitySkipUtils.skipAnotherActivity(mContext, BootSetupActivity.class);
                                mContext.finish();
                            } else {
                                // The key and the value are the same string, so other code can
                                // check either one to see that the profile is complete.
                                SharePreferenceUtils.put(mContext, "complateSelfInfo", "complateSelfInfo");
                                ActivitySkipUtils.skipAnotherActivity(mContext, MainActivity.class);
                                mContext.finish();
                            }
                        }
                    } else if (!TextUtils.isEmpty(userInfoResponseDfthServiceResult.mMessage)) {
                        TranslateManager.toastTranslateResult(userInfoResponseDfthServiceResult.mMessage, mContext);
                    } else {
                        ToastUtils.showShort(mContext, R.string.login_connect_server_fail);
                    }
                }
            });
        } else {
            // Login failures use the same rule as profile failures: a translated server message if
            // there is one, otherwise the generic string.
            if (!TextUtils.isEmpty(dfthServiceResult.mMessage)) {
                TranslateManager.toastTranslateResult(dfthServiceResult.mMessage, mContext);
            } else {
                ToastUtils.showShort(mContext, R.string.login_connect_server_fail);
            }
        }
    }
}
