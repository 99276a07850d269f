/*
 * Formats the current time for records and file names, using the device's default time zone.
 */
package com.elrinex.point;

import java.text.SimpleDateFormat;
import java.util.Date;

class Utils {
    static String getStandardTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return sdf.format(new Date(time));
    }

    static String getStandardTime() {
        return getStandardTime(System.currentTimeMillis());
    }

    /**
     * This yyyy-MM-dd string names each day's point file and its offset key; isToday compares
     * against it as plain text.
     */
    static String getStandardDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    static boolean isToday(String date) {
        return getStandardDate().equals(date);
    }

}
