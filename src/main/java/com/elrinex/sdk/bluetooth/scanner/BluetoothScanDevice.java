/*
 * Holds one scan hit, made up of the device, a display name and an RSSI. It is built either from a
 * device and RSSI or from an LE ScanResult, and scanners may replace the name through its setter.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

public class BluetoothScanDevice {
    private BluetoothDevice mDevice;
    private String mDeviceName;
    private int mRssi;

    /**
     * The name starts as the device's cached name, and callers that have an advertised name
     * overwrite it with setDeviceName.
     */
    public BluetoothScanDevice(BluetoothDevice device, int rssi) {
        mDevice = device;
        mRssi = rssi;
        mDeviceName = device.getName();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String name) {
        mDeviceName = name;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    /**
     * Without a scan record, the name stays null and mRssi stays 0.
     */
    public BluetoothScanDevice(ScanResult result) {
        mDevice = result.getDevice();
        if (result.getScanRecord() != null) {
            mDeviceName = result.getScanRecord().getDeviceName();
            mRssi = result.getRssi();
        }
    }
}
