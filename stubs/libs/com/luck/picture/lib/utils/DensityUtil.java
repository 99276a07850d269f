package com.luck.picture.lib.utils;

import android.content.Context;

/**
 * Replacement for the PictureSelector library (not served): dp to pixels.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
