/*
 * Date and time helpers based on the default locale and time zone: formatting and parsing
 * milliseconds, age in whole years, the first and last day of a month, and local midnight.
 */
package com.elrinex.sdk.Others.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static String getTimeStr(long time, String format) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe to share.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** 解析失败时返回 0。 */
    public static long getTimeByStr(String time, String format) {
        try {
            // Parses leniently by default, so out-of-range fields roll over instead of failing.
            // Only ParseException maps to 0.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getStandardTimeStr(long time) {
        return getTimeStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** 周岁。 */
    public static int getAge(long birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // Subtracts one when this year's birthday is still ahead. Example: same month, birth day
        // 20, today day 19 gives the year difference minus one.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /** 所在月第一天，yyyy-MM-dd。 */
    public static String getFirstDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return getTimeStr(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** 所在月最后一天，yyyy-MM-dd。 */
    public static String getLastDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // getActualMaximum follows the month length and leap years, giving 28, 29, 30 or 31.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getTimeStr(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** 当天 0 点的时间。 */
    public static long getDayTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The Calendar uses the default time zone, so this is local midnight and not UTC midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
