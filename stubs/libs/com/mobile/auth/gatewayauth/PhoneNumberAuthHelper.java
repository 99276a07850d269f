package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the Aliyun phone-number auth SDK (not served): the one-key login page's helper. No
 * carrier service is reachable here, so the page is never shown; the configuration is only kept.
 */
public class PhoneNumberAuthHelper {

    private AuthUIControlClickListener mUIClickListener;
    private AuthUIConfig mAuthUIConfig;
    private final java.util.Map<String, AuthRegisterViewConfig> mRegisterViews = new java.util.LinkedHashMap<>();

    public void setUIClickListener(AuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mAuthUIConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        mRegisterViews.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        mRegisterViews.clear();
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void quitLoginPage() {
    }
}
