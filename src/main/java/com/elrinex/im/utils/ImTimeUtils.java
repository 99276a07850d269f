/*
 * Formats a millisecond timestamp with the given pattern in the device's time zone.
 */
package com.elrinex.im.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM 时间显示
 */
public class ImTimeUtils {
    public static String getStrTimeByLong(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
