package com.cyberix.dfth_threeinone.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time texts of the older screens. getTimeStr, getTimeByStr and getAge are the SDK's own (same
 * role); the rest are the durations and clock texts the cards and wave pages show.
 */
public class TimeUtils extends com.elrinex.sdk.Others.Utils.TimeUtils {

    public static String getString(long time, String format) {
        return getTimeStr(time, format);
    }

    /**
     * 当天零点
     */
    public static long getZeroTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 秒数拆成 {时, 分, 秒}
     */
    public static int[] getTimeHMS(long seconds) {
        return new int[]{(int) (seconds / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }

    /**
     * 游标时刻：起始时刻（当天秒数）加上第 pos 个采样点，HH:mm:ss
     */
    public static String getSampingTimeString(long startSeconds, long pos, int sampling) {
        return hms((startSeconds + pos / sampling) % 86400);
    }

    /**
     * 已测量时长（毫秒），HH:mm:ss
     */
    public static String getMeasureTime(long millis) {
        return hms(Math.max(millis, 0) / 1000);
    }

    /**
     * 倒计时（毫秒），HH:mm:ss
     */
    public static String getCountTime(long millis) {
        return hms(Math.max(millis, 0) / 1000);
    }

    /**
     * 时长（毫秒），x小时x分x秒
     */
    public static String getDurationText(long millis) {
        int[] t = getTimeHMS(Math.max(millis, 0) / 1000);
        return t[0] > 0 ? String.format(Locale.getDefault(), "%d小时%d分%d秒", t[0], t[1], t[2])
                : t[1] > 0 ? String.format(Locale.getDefault(), "%d分%d秒", t[1], t[2]) : t[2] + "秒";
    }

    /**
     * 视频时长（秒），mm:ss
     */
    public static String getVideoTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String hms(long seconds) {
        int[] t = getTimeHMS(seconds);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", t[0], t[1], t[2]);
    }
}
