/*
 * Stores and reads single values in one private preference file. The typed SharedPreferences call
 * is chosen from the runtime type of the value on put and of the default on get.
 */
package com.cyberix.dfth_threeinone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the SDK's preference file "sdk", the same store the SDK's PreferenceHandle reads
 * (ecg_gain, ecg_speed, free_service_status ...). get returns the default's type.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "sdk";

    private static SharedPreferences sp(Context context) {
        // Every call reaches the same file, whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so null
            // becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; a get right after it still sees the new value in
        // memory.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A default outside the four types must be a String or null, otherwise this cast throws
        // ClassCastException. Reading a key that was stored under a different type also throws.
        return sp.getString(key, (String) defaultValue);
    }
}
