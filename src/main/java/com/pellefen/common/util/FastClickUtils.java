package com.pellefen.common.util;

/**
 * True when called again within the interval since the last call (one clock for the whole app).
 */
public class FastClickUtils {

    private static final long DEFAULT_INTERVAL = 1000;
    private static long sLastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < interval;
        sLastClickTime = now;
        return fast;
    }
}
