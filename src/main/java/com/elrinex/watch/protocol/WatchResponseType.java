/*
 * Integer codes stored in each WatchResponse to name its kind. In InnerWatchDataProcess, codes 10
 * to 14 and 26 come from '$' text lines, 20 to 25 and 27 come from 0xAA command packets, and 30
 * marks concatenated DFTH data.
 */
package com.elrinex.watch.protocol;

public class WatchResponseType {

    public static final int WATCH_START_SCAN_RESPONSE = 20;
    public static final int WATCH_STOP_SCAN_RESPONSE = 21;
    public static final int WATCH_CONNECT_DEV_RESPONSE = 22;
    public static final int WATCH_DEV_DISCONNECT_RESPONSE = 23;
    public static final int WATCH_OPEN_BLUETOOTH = 24;
    public static final int WATCH_CLOSE_BLUETOOTH = 25;
    public static final int WATCH_DFTH_RESPONSE = 30;
    public static final int WATCH_SCAN_DEV_RESPONSE = 10;
    public static final int WATCH_CONNECT_DEV_SUCCESS = 11;
    public static final int WATCH_CLEAR_CACHE = 27;
    public static final int WATCH_CONNECTED_MACADDRESS = 12;
    public static final int WATCH_CONNECT_DEV_TIME_OUT = 13;
    public static final int WATCH_DEV_DISCONNECT = 14;
    public static final int WATCH_QUERY_VERSION = 26;
}
