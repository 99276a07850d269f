package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the look of the
 * one-pass login page. The service is unavailable and the page is never shown, so the builder
 * takes every setting and keeps none.
 */
public class UnifyUiConfig {
    public static class Builder {
        public Builder setHideNavigation(boolean hide) { return this; }
        public Builder setHideLogo(boolean hide) { return this; }
        public Builder setMaskNumberColor(int color) { return this; }
        public Builder setMaskNumberSize(int size) { return this; }
        public Builder setMaskNumberTopYOffset(int offset) { return this; }
        public Builder setMaskNumberXOffset(int offset) { return this; }
        public Builder setSloganSize(int size) { return this; }
        public Builder setSloganColor(int color) { return this; }
        public Builder setSloganTopYOffset(int offset) { return this; }
        public Builder setSloganXOffset(int offset) { return this; }
        public Builder setLoginBtnText(String text) { return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLoginBtnBackgroundDrawable(Drawable drawable) { return this; }
        public Builder setLoginBtnWidth(int width) { return this; }
        public Builder setLoginBtnHeight(int height) { return this; }
        public Builder setLoginBtnTextSize(int size) { return this; }
        public Builder setLoginBtnXOffset(int offset) { return this; }
        public Builder setLoginBtnTopYOffset(int offset) { return this; }
        public Builder setPrivacyTextStart(String text) { return this; }
        public Builder setProtocolText(String text) { return this; }
        public Builder setProtocolLink(String link) { return this; }
        public Builder setProtocol2Text(String text) { return this; }
        public Builder setProtocol2Link(String link) { return this; }
        public Builder setPrivacyTextEnd(String text) { return this; }
        public Builder setPrivacyTextColor(int color) { return this; }
        public Builder setPrivacyProtocolColor(int color) { return this; }
        public Builder setHidePrivacyCheckBox(boolean hide) { return this; }
        public Builder setPrivacyXOffset(int offset) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacySize(int size) { return this; }
        public Builder setPrivacyBottomYOffset(int offset) { return this; }
        public Builder setPrivacyTextGravityCenter(boolean center) { return this; }
        public Builder setProtocolPageNavTitle(String title) { return this; }
        public Builder setProtocolPageNavBackIconDrawable(Drawable drawable) { return this; }
        public Builder setProtocolPageNavColor(int color) { return this; }
        /**
         * The view and its listener are dropped, so the listener's onClick is never called here,
         * while the NetEase SDK places the view on its login page and passes its clicks on.
         */
        public Builder addCustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) { return this; }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
