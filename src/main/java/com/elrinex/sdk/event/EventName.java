/*
 * String keys that name events, grouped in one holder class so senders and listeners of an event
 * share one constant instead of repeating the literal. Every value is a distinct lowercase
 * snake-case string, and most repeat their constant's name.
 */
package com.elrinex.sdk.event;

public class EventName {

    /**
     * 网络变化事件
     */
    public static final String NETWORK_CHANGED_EVENT = "network_changed_event";

    /**
     * 去打开蓝牙
     */
    public static final String SETTINGS_OPEN_BLUE = "settings_open_blue";

    /**
     * 开始自动连接设备
     */
    public static final String AUTO_CONNECT_DEVICE = "auto_connect_device";

    /**
     * 停止自动连接设备
     */
    public static final String STOP_AUTO_CONNECT_DEVICE = "stop_auto_connect_device";

    public static final String MANUAL_CONNECTION = "manual_connection";

    public static final String BP_PLAN_CANCEL_SUCCESS = "bp_plan_cancel_success";

    public static final String NOTIFY_LEAD_DETACHMENT = "notify_lead_detachment";

    /**
     * The value is "notify_ble_disconnect", not a lowercase copy of the constant name, so anything
     * that builds or compares the literal must use this exact string.
     */
    public static final String NOTIFY_BLUETOOTH_DISCONNECTED = "notify_ble_disconnect";

    public static final String DEVICE_FIRST_ADD_SUCCESS = "device_first_add_success";

    public static final String WAKE_UP_CPU = "wake_up_cpu";

    public static final String DEVICE_BATTERY_EXHAUSTED = "device_battery_exhausted";

    public static final String MEASURE_PLAN_RESET = "measure_plan_reset";

    public static final String MEASURE_PRE_ALARM = "measure_pre_alarm";

    public static final String MEASURE_COUNT_DOWN = "measure_count_down";

    public static final String MEASURE_PLAN_OVERTIME = "measure_plan_overtime";

    public static final String MOBILE_BATTERY_CHANGED = "mobile_battery_changed";

    public static final String MEASURE_PLAN_END = "measure_plan_end";

    public static final String MEASURE_PLAN_PAUSE = "measure_plan_pause";

    /**
     * Unlike the file-event keys above it, this one marks a change to ECG files rather than to a
     * device or measurement plan.
     */
    public static final String ECG_FILE_CHANGED ="ecg_file_changed";

    public static final String MEASURE_PLAN_QUERY = "measure_plan_query";

    public static final String MEASURE_PLAN_UPDATE_EVENT = "measure_plan_update_event";
}
