/*
 * Stores and reads string, int and boolean values in private preference files chosen by name on
 * each call. init must run first, because sp() uses the application context it stores, and a null
 * context throws on every call.
 */
package com.pellefen.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the named private preference file, stored with their own types.
 */
public class SharedPreferenceUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(String file) {
        return sContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void save(String file, String key, String value) {
        // apply() writes to disk in the background, so save returns at once, while a later get on
        // the same file already sees the value.
        sp(file).edit().putString(key, value).apply();
    }

    public static void save(String file, String key, int value) {
        sp(file).edit().putInt(key, value).apply();
    }

    public static void save(String file, String key, boolean value) {
        sp(file).edit().putBoolean(key, value).apply();
    }

    public static String getString(String file, String key) {
        // An absent key reads as the fallback given here, and getInteger and getBoolean fall back
        // to 0 and false, so a stored fallback value looks the same as a missing key.
        return sp(file).getString(key, "");
    }

    public static int getInteger(String file, String key) {
        return sp(file).getInt(key, 0);
    }

    public static boolean getBoolean(String file, String key) {
        return sp(file).getBoolean(key, false);
    }
}
