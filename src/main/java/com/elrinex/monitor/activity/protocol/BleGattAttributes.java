/*
 * Chooses service and characteristic UUIDs by protocol name: only the exact string "BJYC-TCL-1"
 * selects the ffe0 pair.
 */
package com.elrinex.monitor.activity.protocol;

/**
 * YC 设备的 GATT 服务与特征：标准协议（BJYC、BJYC-5DU2、BJYC-XY-3A）用 fff0 服务、fff1 通知；
 * 血脂仪 BJYC-TCL-1 用 ffe0 服务、ffe1 通知（同时可读）。未知协议按标准协议处理。
 */
public class BleGattAttributes {
    private static final String YC_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String YC_NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static final String TCL_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String TCL_NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";

    public static String getServiceUuid(String protocol) {
        // equals is called on the literal, so a null protocol does not throw and falls through to
        // the fff0 service.
        return "BJYC-TCL-1".equals(protocol) ? TCL_SERVICE : YC_SERVICE;
    }

    public static String getNotifyCharUuid(String protocol) {
        return "BJYC-TCL-1".equals(protocol) ? TCL_NOTIFY : YC_NOTIFY;
    }

    /**
     * Returns the notify characteristic for every protocol, so reads and notifications go through
     * one characteristic.
     */
    public static String getReadCharUuid(String protocol) {
        return getNotifyCharUuid(protocol);
    }
}
