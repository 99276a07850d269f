package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Replacement for the FastBle library (not served): a device found by a scan, with the name it
 * advertised.
 */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final String mName;

    public BleDevice(BluetoothDevice device, String name) {
        mDevice = device;
        mName = name;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mDevice.getAddress();
    }
}
