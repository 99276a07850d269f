/*
 * Holds process-wide update settings and the application context in static fields that the update
 * code reads.
 */
package com.elrinex.update;

import android.content.Context;

public class DfthUpdateSdk {
    public static boolean sSlientInstall;
    public static String sOrgId;
    public static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
