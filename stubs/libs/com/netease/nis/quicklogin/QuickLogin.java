package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the carrier
 * one-pass service is unavailable, so prefetching the number and one-pass login both report an
 * error, and the app falls back to its own sign-in.
 */
public class QuickLogin {
    public static final int ERROR_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "一键登录服务不可用";
    private static final QuickLogin INSTANCE = new QuickLogin();

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", UNAVAILABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    public void quitActivity() {
    }
}
