/*
 * Static wrapper over the private preferences file named point. init must run first, and each call
 * replaces the instance; every accessor fails before it. PointFile and PointUpload store long
 * entries keyed by a date string, each holding the byte offset of the next line to upload.
 */
package com.elrinex.point;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceHandle {

    private static PreferenceHandle sManager;

    private final SharedPreferences mPreference;

    private PreferenceHandle(Context context) {
        mPreference = context.getSharedPreferences("point", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sManager = new PreferenceHandle(context);
    }

    private static SharedPreferences getPreference() {
        return sManager.mPreference;
    }

    public static int getInt(String key, int defValue) {
        return getPreference().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreference().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreference().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreference().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreference().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreference().getBoolean(key, defValue);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so the
     * uploader's next getLong sees the new offset.
     */
    public static void putLong(String key, long value) {
        getPreference().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreference().getLong(key, defValue);
    }
}
