/*
 * Every accessor delegates to whatever context SugarContext.getContext returns.
 */
package com.orm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.orm.SugarContext;

/** Replacement for the Sugar ORM library: access to the context given to SugarContext.init. */
public class ContextUtil {

    public static Context getContext() {
        return SugarContext.getContext();
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return getContext().getSharedPreferences(name, mode);
    }
}
