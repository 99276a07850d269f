/*
 * Configures the full-screen portrait one-click login page on the phone-number auth helper. It
 * registers a click listener for SDK UI events, adds a custom switch view to the page body and
 * sets the page styling. On code "700002" the listener shows a toast when the event JSON's
 * isChecked is false. On "700000" it quits the login page and finishes the host activity.
 */
package com.elrinex.monitor.activity.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.idsmanager.doraemonlibrary.config.BaseUIConfig;
import com.pellefen.common.util.ToastUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录全屏竖屏样式
 */
public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity) {
        super(activity);
    }

    @Override
    public void configAuthPage(PhoneNumberAuthHelper mAuthHelper) {
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                JSONObject jsonObj;
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObj = new JSONObject(jsonString);
                    } else {
                        jsonObj = null;
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls back to an empty object, whose optBoolean("isChecked")
                    // returns false and so shows the agreement toast.
                    jsonObj = new JSONObject();
                }
                // Codes other than these two are ignored.
                switch (code) {
                    case "700002":
                        if (!jsonObj.optBoolean("isChecked")) {
                            ToastUtils.show("请先阅读并同意相关协议");
                        }
                        break;
                    case "700000":
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                }
            }
        });

        // Earlier custom registrations are removed first, so repeated calls register "switch_msg"
        // only once.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // initSwitchView comes from BaseUIConfig; tapping it only quits the login page and, unlike
        // code "700000", does not finish the activity.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
            .setView(initSwitchView(350))
            .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
            .setCustomInterface(new CustomInterface() {
                @Override
                public void onClick(Context context) {
                    mAuthHelper.quitLoginPage();
                }
            })
            .build());
        // Only on API 26 does the orientation follow the activity behind; every other version uses
        // sensor portrait.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ?
            ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // The logo and button background are passed as resource names for the SDK to resolve. The
        // switch-account link is hidden, the privacy box starts unchecked and the SDK's own
        // login-button toast is hidden, so the unchecked warning comes from the "700002" handler
        // above.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
            // 状态栏
            .setStatusBarColor(Color.parseColor("#FFFFFF"))
            .setLightColor(true)

            // 导航栏
            .setNavColor(Color.parseColor("#FFFFFF"))
            .setNavText("一键登录")
            .setNavTextColor(Color.parseColor("#333333"))
            .setNavTextSizeDp(18)

            // 导航栏-返回按钮
            .setNavReturnHidden(true)

            // logo图片
            .setLogoImgPath("ic_launch")

            // slogan
            .setSloganText("未注册的手机号将自动注册并登录")

            // 登录按钮
            .setLogBtnBackgroundPath("bg_shape_26ccb2_corner_21")
            .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
            .setLogBtnText("登录")

            .setSwitchAccHidden(true)
            .setSwitchAccText("短信验证码登录")
            .setSwitchAccTextColor(Color.parseColor("#999999"))

            // 隐私条款
            .setAppPrivacyOne("《用户协议》", "http://open.medapp.example/user_agreement.html")
            .setAppPrivacyTwo("《隐私政策》", "http://open.medapp.example/privacystatement.html")
            .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#26ccb2"))
            .setPrivacyState(false)  // 设置隐私条款默认勾选状态
            .setProtocolGravity(Gravity.CENTER)

            // 隐私条款栏的字体大小，单位dp
            .setPrivacyTextSize(12)
            .setLogBtnToastHidden(true)

            // 隐私页面
            .setWebViewStatusBarColor(Color.parseColor("#26ccb2"))
            .setWebNavColor(Color.parseColor("#26ccb2"))
            .setWebNavTextSizeDp(18)

            .setScreenOrientation(screenOrientation)
            .create());
    }
}
