/*
 * Stores the user's reminder settings in one shared-preferences file and answers questions from
 * it. updateConfig copies a server bean into the keys below. checkStatus, getMethod and
 * getInterval read single keys back, and checkDoNotDisturb compares the current local time of day
 * with the stored quiet window. Reads return only what was last saved, so they depend on
 * updateConfig having run.
 */
package com.elrinex.monitor.activity.util;

import android.icu.util.Calendar;

import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RemindConfigUtil {

    public final static String FILE_NAME = "sp_remind_config";
    public final static String ALL_STATUS = "all_status";
    public final static String DND_STATUS = "dnd_status";
    public final static String DND_TIME_START = "dnd_time_start";
    public final static String DND_TIME_END = "dnd_time_end";

    /**
     * Bluetooth, lead detachment, measurement countdown and low battery each get a status, a
     * method and an interval key, as updateConfig assigns them.
     */
    public final static String BLE_STATUS = "ble_status";
    public final static String BLE_METHOD = "ble_method";
    public final static String BLE_INTERVAL = "ble_interval";

    public final static String LD_STATUS = "ld_status";
    public final static String LD_METHOD = "ld_method";
    public final static String LD_INTERVAL = "ld_interval";

    public final static String MF_STATUS = "mf_status";
    public final static String MF_METHOD = "mf_method";
    public final static String MF_INTERVAL = "mf_interval";

    public final static String LB_STATUS = "lb_status";
    public final static String LB_METHOD = "lb_method";
    public final static String LB_INTERVAL = "lb_interval";

    /**
     * Writes every key in one pass, storing each value as its bean getter returns it.
     */
    public static void updateConfig(UserRemindConfigBean data) {
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.ALL_STATUS, data.getRemindStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.DND_STATUS, data.getNoDisturbStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.DND_TIME_START, data.getNoDisturbStartTime());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.DND_TIME_END, data.getNoDisturbEndTime());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.BLE_STATUS, data.getBluetoothStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.BLE_METHOD, data.getBluetoothMethod());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.BLE_INTERVAL, data.getBluetoothInterval());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LD_STATUS, data.getLeadDetachmentStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LD_METHOD, data.getLeadDetachmentMethod());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LD_INTERVAL, data.getLeadDetachmentInterval());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.MF_STATUS, data.getMeasurementCountdownStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.MF_METHOD, data.getMeasurementCountdownMethod());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.MF_INTERVAL, data.getMeasurementCountdownInterval());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LB_STATUS, data.getLowBatteryStatus());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LB_METHOD, data.getLowBatteryMethod());
        SharedPreferenceUtil.save(FILE_NAME, RemindConfigUtil.LB_INTERVAL, data.getLowBatteryInterval());
    }

    /**
     * Only the exact string "1" counts as on; a missing key or any other value is off.
     */
    public static boolean checkStatus(String key) {
        return "1".equals(SharedPreferenceUtil.getString(FILE_NAME, key));
    }

    /**
     * A malformed or missing window makes isInDoNotDisturb return null, which Boolean.TRUE.equals
     * treats as outside the window.
     */
    public static boolean checkDoNotDisturb() {
        return Boolean.TRUE.equals(isInDoNotDisturb(SharedPreferenceUtil.getString(FILE_NAME, DND_TIME_START),
                SharedPreferenceUtil.getString(FILE_NAME, DND_TIME_END)));
    }

    public static String getMethod(String key) {
        return SharedPreferenceUtil.getString(FILE_NAME, key);
    }

    /**
     * Reads the key as an integer, so it depends on the value having been saved as one.
     */
    public static int getInterval(String key) {
        return SharedPreferenceUtil.getInteger(FILE_NAME, key);
    }


    /**
     * Returns milliseconds since midnight: a time parsed alone lands on the epoch day, so 01:30:00
     * gives 5400000. Anything other than two digits per field gives -1.
     */
    private static long convertHmsToDayOffset(String time) {
        if (time == null || time.isBlank() || !time.matches("^\\d{2}:\\d{2}:\\d{2}$")) return -1L;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Without GMT, the parsed epoch value would be shifted by the device's zone offset.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null rather than false when either bound is unusable, which separates bad config
     * from being outside the window.
     */
    public static Boolean isInDoNotDisturb(String start, String end) {
        long startOffset = convertHmsToDayOffset(start);
        long endOffset = convertHmsToDayOffset(end);
        if (startOffset == -1 || endOffset == -1) {
            LogUtils.e("isInDoNotDisturb - ERROR:格式错误");
            return null;
        }

        Calendar now = Calendar.getInstance();
        // The current local time of day, in the same milliseconds-since-midnight unit as the
        // bounds.
        long currentOffset = (now.get(Calendar.HOUR_OF_DAY) * 3600L
                + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND)) * 1000L + now.get(Calendar.MILLISECOND);
        // Both bounds are inclusive; a window such as 09:00:00 to 17:00:00 is a plain range.
        if (startOffset <= endOffset) {
            return currentOffset >= startOffset && currentOffset <= endOffset;
        } else {
            // A start later than the end means the window crosses midnight: 22:00:00 to 07:00:00
            // matches 23:00 and 06:00 but not 12:00.
            return currentOffset >= startOffset || currentOffset <= endOffset;
        }
    }
}
