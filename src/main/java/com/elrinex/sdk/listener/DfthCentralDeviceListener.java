package com.elrinex.sdk.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Both callbacks pass the BluetoothDevice the event concerns.
 */
public interface DfthCentralDeviceListener {

    /**
     * 已连接设备
     *
     * @param bluetoothDevice 蓝牙设备
     */
    void connectedDevice(BluetoothDevice bluetoothDevice);

    /**
     * 与设备断开连接
     *
     * @param bluetoothDevice 蓝牙设备
     */
    void disconnectDevice(BluetoothDevice bluetoothDevice);
}
