package com.elrinex.sdk.handle;

import com.elrinex.sdk.listener.DfthConfigDeviceListener;

/**
 * 配网设备的操作句柄。
 */
public interface ConfigDeviceActionHandle extends ActionHandle<DfthConfigDeviceListener> {
}
