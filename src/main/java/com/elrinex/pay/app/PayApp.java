/*
 * Keeps one app-wide Android Context in a public static field that init overwrites.
 */
package com.elrinex.pay.app;

import android.content.Context;

public class PayApp {

    public static Context sContext;

    public static void init(Context sContext) {
        PayApp.sContext = sContext;
    }
}
