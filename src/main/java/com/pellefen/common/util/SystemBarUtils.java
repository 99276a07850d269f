/*
 * Sets the look of an activity window's system bars: status-bar icon contrast, status-bar colour,
 * transparent status or navigation bars with content drawn beneath them, and hiding the status
 * bar. Each method acts on the window and decor view the activity has at call time.
 */
package com.pellefen.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class SystemBarUtils {

    /** dark = dark text and icons on a light status bar. */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // Without this flag the window does not paint the status bar background itself, and
        // setStatusBarColor would have no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a colour resource id that is resolved here to a colour value, so a raw ARGB
        // int passed in would be looked up as a resource.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Content must draw behind the bar for the transparent colour to show the layout
        // underneath; the views then have to handle the bar insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void transparentNavBar(Activity activity) {
        Window window = activity.getWindow();
        // This uses the same edge-to-edge switch as transparentStatusBar, so calling both applies
        // it once more with no further effect.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void hideStatusBar(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.statusBars());
        // A swipe from the edge brings the bar back over the content for a short time, and then it
        // hides again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
