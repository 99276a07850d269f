/*
 * Formats and parses times with SimpleDateFormat in the default locale, and also gives a countdown
 * text and a same-day future check.
 */
package com.pellefen.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getTime(long time) {
        return getTime(time, DEFAULT_PATTERN);
    }

    public static String getTime(long time, String pattern) {
        // A new formatter is made for each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static long getTimeStamp(String time) {
        return getTimeStamp(time, DEFAULT_PATTERN);
    }

    /** 0 when the text does not match the pattern. */
    public static long getTimeStamp(String time, String pattern) {
        Date date = getDate(pattern, time);
        return date == null ? 0 : date.getTime();
    }

    public static Date getDate(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getDateStr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Time left from now until end as HH:mm:ss ("00:00:00" once passed). */
    public static String timeDistance(long end, long now) {
        // Example: end - now = 3,725,000 ms gives 3725 s, shown as 01:02:05; a negative gap clamps
        // to 0, and hours above 99 print wider.
        long s = Math.max(0, (end - now) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** True when date ("yyyy-MM-dd") is today and time ("HH:mm") is still ahead of now. */
    public static boolean isTodayAndFutureTime(String date, String time) {
        long now = System.currentTimeMillis();
        if (!getTime(now, "yyyy-MM-dd").equals(date)) {
            return false;
        }
        // A time that fails to parse gives 0 from getTimeStamp, which is never ahead of now, so
        // the result is false.
        return getTimeStamp(date + " " + time, "yyyy-MM-dd HH:mm") > now;
    }
}
