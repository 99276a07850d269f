package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the listener of
 * the app's own views on the login page (the page is never shown).
 */
public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
