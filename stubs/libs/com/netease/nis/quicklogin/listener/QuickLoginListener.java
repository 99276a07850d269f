package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the events of a
 * number prefetch or a one-pass login.
 */
public abstract class QuickLoginListener {
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
    }

    public void onGetMobileNumberError(String YDToken, String msg) {
    }

    public void onGetTokenSuccess(String YDToken, String accessCode) {
    }

    public void onGetTokenError(String YDToken, int code, String msg) {
    }

    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
