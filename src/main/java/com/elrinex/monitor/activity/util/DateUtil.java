/*
 * Formats millisecond values as text: either a wall-clock date in the device zone, or an elapsed
 * duration read as an offset from the epoch in GMT. Each call builds its own formatter.
 */
package com.elrinex.monitor.activity.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    public final static String YYYY_MM_DD = "yyyy-MM-dd";
    public static SimpleDateFormat mSdf;

    /**
     * Example: 0 gives 1970/01/01 plus the local zone offset, such as 08:00:00 in a UTC+8 zone.
     */
    public static String convertLongToDateTime(long timestamp) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        LocalDateTime dateTime = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        return dateTime.format(formatter);
    }

    /**
     * Treats the value as a duration: in GMT the calendar fields of epoch plus timestamp are the
     * elapsed days, hours, minutes and seconds.
     */
    public static String convertTimestampToTime(long timestamp) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(timestamp);

        // DAY_OF_YEAR starts at 1, so subtracting 1 gives whole elapsed days.
        int days = calendar.get(Calendar.DAY_OF_YEAR) - 1;
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // Leading zero units are dropped: 65000 ms gives "01m 05s", and 5000 gives "05s".
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    return String.format("%02ds", seconds);
                } else {
                    return String.format("%02dm %02ds", minutes, seconds);
                }
            } else {
                return String.format("%02dh %02dm %02ds", hours, minutes, seconds);
            }
        } else {
            // Days are folded into hours: 90061000 ms (1 day, 1 h, 1 m, 1 s) gives "25h 01m 01s".
            hours += days * 24;
            return String.format("%02dh %02dm %02ds", hours, minutes, seconds);
        }

    }

    /**
     * The pattern is supplied by the caller, and the last formatter built is also kept in the
     * shared static mSdf.
     */
    public static String getTime(long mils, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        mSdf = sdf;
            Date date = new Date(mils);
            return sdf.format(date);
    }
}
