/*
 * Held by whoever started advertising so they can end it later.
 */
package com.elrinex.sdk.handle;

/**
 * 蓝牙广播的句柄，disconnect 停止广播。
 */
public interface AdvertiseActionHandle {

    void disconnect();
}
