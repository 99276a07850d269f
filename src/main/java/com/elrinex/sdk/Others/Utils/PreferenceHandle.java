/*
 * Reads and writes primitive settings in one private SharedPreferences file, looked up again from
 * the stored application context on every call. Each setter commits with apply, so the new value
 * is visible to the next getter at once while the disk write happens in the background.
 */
package com.elrinex.sdk.Others.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the SDK's private preferences file "sdk" (settings such as ecg_gain, ecg_speed,
 * warn_tone, privacy_statement). init must run before any getter or setter; the Application does this.
 */
public class PreferenceHandle {

    /**
     * Holds the application context, not the caller's, so this static field does not keep an
     * Activity alive. It stays null until init, and getPreference fails before then.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences getPreference() {
        return sContext.getSharedPreferences("sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreference().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply returns before the disk write finishes and reports no write failure. The same
        // holds for the other setters.
        getPreference().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreference().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreference().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return getPreference().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        getPreference().edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreference().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreference().edit().putString(key, value).apply();
    }
}
