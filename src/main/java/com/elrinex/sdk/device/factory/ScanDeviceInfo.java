/*
 * Holds the parameters of one device request: target address, device type, Bluetooth type, scan
 * time, local Bluetooth value, connect method and a max-scan flag. The factory builds one per
 * request and hands it to the scan actions and to DfthDevice.Factoty.createDeviceByType. The
 * device type, address, connect method and max-scan flag can still be changed after construction,
 * while the Bluetooth type, scan time and localBt are fixed.
 */
package com.elrinex.sdk.device.factory;

public class ScanDeviceInfo {
    private String mMacAddress;
    private int mDeviceType;
    private int mDeviceBtType;
    private int mLocalBt;
    /**
     * Stays 100 unless setConnectMethod is called; getConfigDevice also sets 100 explicitly.
     */
    private int mConnectMethod = 100;

    /**
     * The factory passes 30*1000 or 60*1000.
     */
    private long mScanTime;

    /**
     * False until setMaxScan is called.
     */
    private boolean mMaxScan;

    public ScanDeviceInfo(String macAddress, int deviceType, int deviceBtType, long scanTime, int localBt) {
        this.mDeviceBtType = deviceBtType;
        this.mDeviceType = deviceType;
        this.mMacAddress = macAddress;
        this.mScanTime = scanTime;
        this.mLocalBt = localBt;
    }

    public ScanDeviceInfo(String macAddress, int deviceType, int deviceBtType,long scanTime) {
        this(macAddress, deviceType, deviceBtType, scanTime, 0);
    }

    /**
     * Address-less form: the address becomes an empty string and localBt 0.
     */
    public ScanDeviceInfo(int deviceType, int deviceBtType, long scanTime) {
        this("", deviceType, deviceBtType, scanTime);
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int mDevicetype) {
        this.mDeviceType = mDevicetype;
    }

    public int getDeviceBtType() {
        return mDeviceBtType;
    }

    public long getScanTime() {
        return mScanTime;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    public int getLocalBt() {
        return mLocalBt;
    }

    public int getConnectMethod() {
        return mConnectMethod;
    }

    public void setConnectMethod(int mConnectMethod) {
        this.mConnectMethod = mConnectMethod;
    }

    public boolean isMaxScan() {
        return mMaxScan;
    }

    public void setMaxScan(boolean mMaxScan) {
        this.mMaxScan = mMaxScan;
    }
}
