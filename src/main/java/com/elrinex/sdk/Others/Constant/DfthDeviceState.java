/*
 * Integer codes for Bluetooth device states: connection changes, the start of a measurement,
 * server notification of a new link, and a disconnect when too little data arrived.
 */
package com.elrinex.sdk.Others.Constant;

public class DfthDeviceState
{

    public static final int CONNECTED = 10;                   //设备连接上
    public static final int DISCONNECTED = 11;                //设备断开
    public static final int MEASURING = 12;                   //开始测量

    public static final int COMMON_BLE_CONNECT = 100;       //正在通知服务器本机连接了设备
    public static final int MONITOR_BLE_CONNECT = 101;      //正在通知服务器本机连接了监护仪

    public static final int LESS_DATA_DISCONNECT = 20;      //测量数据太少，直接断开．

}
