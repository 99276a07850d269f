package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (Aliyun phone-number auth SDK): the login page's look. The builder keeps each setting by
 * name; nothing draws the page here.
 */
public class AuthUIConfig {

    private final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        private Builder put(String key, Object value) {
            config.values.put(key, value);
            return this;
        }

        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setNavText(String v) { return put("navText", v); }
        public Builder setNavTextColor(int v) { return put("navTextColor", v); }
        public Builder setNavTextSizeDp(int v) { return put("navTextSizeDp", v); }
        public Builder setNavReturnHidden(boolean v) { return put("navReturnHidden", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setSloganText(String v) { return put("sloganText", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setSwitchAccText(String v) { return put("switchAccText", v); }
        public Builder setSwitchAccTextColor(int v) { return put("switchAccTextColor", v); }
        /**
         * The agreement's name and link are only kept as a two-item array, so no link is ever
         * shown or opened, whereas the Aliyun SDK shows them as tappable agreement text on its
         * page.
         */
        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", new String[]{name, url}); }
        public Builder setAppPrivacyColor(int base, int link) { return put("appPrivacyColor", new int[]{base, link}); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setProtocolGravity(int v) { return put("protocolGravity", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setLogBtnToastHidden(boolean v) { return put("logBtnToastHidden", v); }
        public Builder setWebViewStatusBarColor(int v) { return put("webViewStatusBarColor", v); }
        public Builder setWebNavColor(int v) { return put("webNavColor", v); }
        public Builder setWebNavTextSizeDp(int v) { return put("webNavTextSizeDp", v); }
        public Builder setScreenOrientation(int v) { return put("screenOrientation", v); }

        public AuthUIConfig create() {
            return config;
        }
    }
}
