/*
 * Converts a density-independent size to whole pixels using the system display metrics, and reads
 * an activity's current width in pixels.
 */
package com.pellefen.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtil {

    public static int dpToPx(int dp) {
        // The float result is rounded to the nearest pixel. For example, 10 dp at a density of 1.5
        // gives 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
