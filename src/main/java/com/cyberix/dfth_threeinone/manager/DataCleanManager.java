/*
 * Formats byte counts for display by dividing by 1024 until the value drops below 1024 or the
 * largest unit is reached.
 */
package com.cyberix.dfth_threeinone.manager;

import java.math.BigDecimal;

/**
 * 缓存大小格式化
 */
public class DataCleanManager {

    /**
     * 字节数转为 B/KB/MB/GB/TB，保留两位小数，如 1536 → "1.50KB"
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB; for example 2^50 bytes gives "1024.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Under 1024 bytes the whole number is kept without decimals, e.g. 900 gives "900B".
        if (unit == 0) {
            return size + units[0];
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
