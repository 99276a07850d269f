package kr.co.namee.permissiongen.internal;

import android.os.Build;

/**
 * Replacement for the PermissionGen library (not served): whether runtime permissions apply.
 */
public class Utils {
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
