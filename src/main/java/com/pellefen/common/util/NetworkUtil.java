/*
 * Answers whether an active network is connected, using the context stored by init(), which must
 * run first.
 */
package com.pellefen.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept so that the static field holds no activity.
        sContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
