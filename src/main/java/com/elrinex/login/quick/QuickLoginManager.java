/*
 * Wraps the NetEase one-pass QuickLogin SDK behind static methods that share one lazily created
 * instance. The first call to any of them initialises the SDK with the context and one-pass id
 * from QuickLoginSdk, so that configuration must be available by then. quickLogin prefetches the
 * mobile number, doOnePass installs the login page UI and then requests a token, and
 * quitQuickLogin closes the page. Results go back through the caller's listeners.
 */
package com.elrinex.login.quick;

import android.content.Context;

import com.elrinex.login.listener.QuickLoginListener;
import com.elrinex.login.listener.QuickLoginPrefetchListener;
import com.elrinex.login.widget.QuickLoginView;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

public class QuickLoginManager {

    /**
     * Single shared instance, built on first use by getManager and then reused by every static
     * method.
     */
    private static QuickLoginManager sManager;

    private final QuickLogin mLoginHelper;
    /**
     * When true, quickLogin reports success immediately instead of asking the SDK again.
     */
    private boolean mPrefetchSuccess;

    private QuickLoginManager() {
        mLoginHelper = QuickLogin.getInstance();
        // Runs once per process, because getManager only constructs when sManager is null.
        mLoginHelper.init(QuickLoginSdk.getContext(), QuickLoginSdk.getConfig().getOnePassId());
    }

    private static QuickLoginManager getManager() {
        if (sManager == null) {
            sManager = new QuickLoginManager();
        }
        return sManager;
    }

    /**
     * Only the view's UI config is handed to the SDK; the view object itself is not kept.
     */
    private static void initView(Context context, final QuickLoginListener listener) {
        QuickLoginView quickLoginView = new QuickLoginView(context);
        quickLoginView.setListener(listener);

        // 设置UI
        getManager().mLoginHelper.setUnifyUiConfig(quickLoginView.getUiConfig());
    }

    /**
     * 预取手机号
     */
    public static void quickLogin(Context context, final QuickLoginPrefetchListener listener) {
        // The fast path reports success with an empty string in place of a mobile number.
        if (getManager().mPrefetchSuccess) {
            listener.onPrefetch(true, "");
        } else {

            // Only the two mobile-number callbacks reach the caller, as onPrefetch with a success
            // flag and either the number or the SDK message.
            getManager().mLoginHelper.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
                    listener.onPrefetch(true, mobileNumber);
                }

                @Override
                public void onGetMobileNumberError(String ydToken, String msg) {
                    listener.onPrefetch(false, msg);
                }

                @Override
                public boolean onExtendMsg(JSONObject jsonObject) {
                    return false;
                }

                @Override
                public void onGetTokenError(String ydToken, int code, String msg) {

                }

                @Override
                public void onGetTokenSuccess(String ydToken, String accessCode) {

                }
            });
        }
    }

    public static void doOnePass(Context context, final QuickLoginListener listener) {
        // 初始化页面控件
        initView(context, listener);
        // The UI config is applied first so it is already in place when onePass opens the page.
        getManager().mLoginHelper.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String ydToken, String accessCode) {
                // token
                listener.onOnePass(ydToken, accessCode);
            }

            // Only the message is forwarded; the numeric error code is dropped.
            @Override
            public void onGetTokenError(String ydToken, int code, String msg) {
                // error 返回
                listener.onError(msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return false;
            }

            @Override
            public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {

            }

            @Override
            public void onGetMobileNumberError(String ydToken, String msg) {

            }

            @Override
            public void onCancelGetToken() {

            }

        });
    }

    /**
     * If nothing ran before, this call also initialises the SDK through getManager.
     */
    public static void quitQuickLogin() {
        // 关闭页面
        getManager().mLoginHelper.quitActivity();
    }
}
