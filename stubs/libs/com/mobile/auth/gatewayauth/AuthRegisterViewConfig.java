/*
 * Fields are set but never read, so unlike the Aliyun SDK no view is ever shown.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

/** Stand-in (Aliyun phone-number auth SDK): a view the app adds to the login page. */
public class AuthRegisterViewConfig {

    private View view;
    private int rootViewId;
    private CustomInterface customInterface;

    public static class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;
    }

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            config.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            config.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return config;
        }
    }
}
