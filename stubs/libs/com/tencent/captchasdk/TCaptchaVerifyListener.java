package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent captcha SDK (vendor sign-in service, not served): receives a captcha
 * result (never, as the service is unavailable).
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
