/*
 * Checks the secure settings in three steps: the global accessibility switch, then the list of
 * enabled services, then whether any entry belongs to this package.
 */
package com.elrinex.sdk.Others.Utils;

import android.content.Context;
import android.provider.Settings;

public class AccessibilityServiceUtils {

    /** 本应用是否有辅助功能服务已在系统设置中打开。 */
    public static boolean isAccessibilitySettingsOn(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting reads as 0, which counts as off.
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        // Entries have the form package/class; adding "/" to the prefix stops "com.app" from
        // matching "com.app2/.Svc".
        for (String s : services.split(":")) {
            if (s.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
