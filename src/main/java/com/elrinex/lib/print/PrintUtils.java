/*
 * Holds printer constants and static helpers. One helper reads the default display's width in
 * pixels. The others store the bound printer's MAC in the app's default shared preferences under a
 * single key, where an empty string means no printer is bound.
 */
package com.elrinex.lib.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class PrintUtils {

    public static final String OPEN_BLUE_BROADCAST = "OPEN_BLUE_BROADCAST";
    
    /**
     * Both getBindedPrint and deleteBindedPrint use this key, so renaming it loses access to any
     * value already saved.
     */
    public static final String PRINT_MAC_KEY = "print_mac";
    
    /**
     * MAC address prefix
     */
    public static final String PRE_SUFFIX = "00:0d";

    /**
     * default device device pin
     */
    public static final String PRINT_DEVICE_PIN = "0000";

    /**
     * Blue name of Printer
     */
    public static final String PRINT_BLUE_NAME = "QSPrinter";
    
    public static final String PRINT_VERSION = "v956";
    
    public static final String PRINT_MODEL  = "QS8001";
    public static final String PRINT_NAME = "打印机";
    
    /**
     * 根据当前窗口宽度获取宽度
     */
    public static int getScreenWidth (Context context) {
        // getMetrics fills this object in place, so widthPixels ends up holding the default
        // display's current width.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                   .getSystemService(Context.WINDOW_SERVICE);
           Display display = wm.getDefaultDisplay();
           display.getMetrics(metrics);
        return metrics.widthPixels;
    }
    
    /**
     * 获取当前绑定的MAC 地址
     */
    public static String getBindedPrint(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Gives an empty string when nothing was ever saved or after deleteBindedPrint, so callers
        // should test for empty rather than null.
        return preferences.getString(PRINT_MAC_KEY, "");
    }
    
    public static void deleteBindedPrint(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Clears the binding by writing an empty string instead of removing the key. apply saves
        // to disk in the background, but a getBindedPrint call made right after already sees the
        // empty value.
        preferences.edit().putString(PRINT_MAC_KEY, "").apply();
    }
}
