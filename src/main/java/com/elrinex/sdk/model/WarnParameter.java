/*
 * Mutable holder for device signal strength, the leader-out flag and device and phone battery
 * levels. The constructor sets all four values, and each one has a plain getter and setter. It is
 * the argument type of DfthECGDeviceDataListener.warnParameter.
 */
package com.elrinex.sdk.model;

public class WarnParameter {

    /**
     * Stored as given; no unit or range is enforced here.
     */
    private int mDeviceRssi;
    private boolean mLeaderOut;
    /**
     * Battery levels are ints, unlike the float in DfthDeviceDataListener.onBatteryChanged, and
     * neither field is range-checked.
     */
    private int mDeviceBattery;
    private int mPhoneBattery;

    /**
     * Argument order is rssi, leader-out, device battery, phone battery; swapping the two int
     * battery values compiles silently.
     */
    public WarnParameter(int deviceRssi, boolean leaderOut, int deviceBattery, int phoneBattery) {
        mDeviceRssi = deviceRssi;
        mLeaderOut = leaderOut;
        mDeviceBattery = deviceBattery;
        mPhoneBattery = phoneBattery;
    }

    public int getDeviceRssi() {
        return mDeviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        mDeviceRssi = deviceRssi;
    }

    public boolean isLeaderOut() {
        return mLeaderOut;
    }

    public void setLeaderOut(boolean leaderOut) {
        mLeaderOut = leaderOut;
    }

    public int getDeviceBattery() {
        return mDeviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        mDeviceBattery = deviceBattery;
    }

    public int getPhoneBattery() {
        return mPhoneBattery;
    }

    public void setPhoneBattery(int phoneBattery) {
        mPhoneBattery = phoneBattery;
    }
}
