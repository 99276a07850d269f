/*
 * Static holder for the context and config given to initSdk. The getters return null before
 * initSdk runs, and a later call replaces both values.
 */
package com.elrinex.login.quick;

import android.content.Context;

public class QuickLoginSdk {

    private static Context sContext;
    private static QuickLoginConfig sConfig;

    public static void initSdk(Context context, QuickLoginConfig config) {
        // Stores the application context rather than the one passed in, so the static field does
        // not keep an Activity alive.
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static Context getContext() {
        return sContext;
    }

    public static QuickLoginConfig getConfig() {
        return sConfig;
    }
}
