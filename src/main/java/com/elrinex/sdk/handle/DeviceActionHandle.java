package com.elrinex.sdk.handle;

import com.elrinex.sdk.listener.DfthDeviceDataListener;

/**
 * 已连接设备的操作句柄：写命令、收数据与状态、按命令码等待应答。
 */
public interface DeviceActionHandle extends ActionHandle<DfthDeviceDataListener> {
}
