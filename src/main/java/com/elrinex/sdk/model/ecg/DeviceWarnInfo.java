/*
 * Mutable bean grouping device warning state: a list of per-lead booleans, Bluetooth status, two
 * battery levels and an SpO2 status.
 */
package com.elrinex.sdk.model.ecg;

import java.util.List;

public class DeviceWarnInfo {
    private List<Boolean> leaderInfo;
    private boolean bluetoothStatus;
    private int deviceBattery;
    private int mpblieBattery;
    /**
     * Starts at -1 rather than 0, so an unset SpO2 status is distinct from a status of 0.
     */
    private int spo2Status = -1;

    public List<Boolean> getLeaderInfo() {
        return leaderInfo;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getLeaderInfo.
     */
    public void setLeaderInfo(List<Boolean> leaderinfo) {
        this.leaderInfo = leaderinfo;
    }

    public boolean isBluetoothStatus() {
        return bluetoothStatus;
    }

    public void setBluetoothStatus(boolean bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public int getMpblieBattery() {
        return mpblieBattery;
    }

    public void setMpblieBattery(int mpblieBattery) {
        this.mpblieBattery = mpblieBattery;
    }

    public int getSpo2Status() {
        return spo2Status;
    }

    public void setSpo2Status(int spo2Status) {
        this.spo2Status = spo2Status;
    }
}
