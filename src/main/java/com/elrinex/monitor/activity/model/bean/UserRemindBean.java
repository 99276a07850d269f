/*
 * Holds one record of reminder settings: an id, plus a status, a method and an integer interval
 * for each of four reminder kinds (bluetooth, lead detachment, measurement countdown, low
 * battery). Every String getter maps a null field to the empty string, so callers can read values
 * without null checks. Setters store whatever they get, null included. Interval fields are plain
 * ints that read as 0 until set.
 */
package com.elrinex.monitor.activity.model.bean;

public class UserRemindBean {

    /**
     * Stored as given, possibly null, but read only through getId, which never returns null.
     */
    private String id;
    /**
     * Each reminder kind repeats the same three-field pattern of status string, method string and
     * int interval, and the four kinds are independent of one another.
     */
    private String bluetoothStatus;
    private String bluetoothMethod;
    /**
     * Primitive, so an unset interval reads as 0 rather than null, and no setter checks for
     * negative values.
     */
    private int bluetoothInterval;
    private String leadDetachmentStatus;
    private String leadDetachmentMethod;
    private int leadDetachmentInterval;
    private String measurementCountdownStatus;
    private String measurementCountdownMethod;
    private int measurementCountdownInterval;
    private String lowBatteryStatus;
    private String lowBatteryMethod;
    private int lowBatteryInterval;

    public String getId() {
        // Through this getter an unset id and one explicitly set to an empty string cannot be told
        // apart.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        // Keeps null as passed in, because the null-to-empty mapping happens only on read.
        this.id = id;
    }

    public String getBluetoothStatus() {
        return bluetoothStatus == null ? "" : bluetoothStatus;
    }

    public void setBluetoothStatus(String bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
    }

    public String getBluetoothMethod() {
        return bluetoothMethod == null ? "" : bluetoothMethod;
    }

    public void setBluetoothMethod(String bluetoothMethod) {
        this.bluetoothMethod = bluetoothMethod;
    }

    public int getBluetoothInterval() {
        return bluetoothInterval;
    }

    public void setBluetoothInterval(int bluetoothInterval) {
        this.bluetoothInterval = bluetoothInterval;
    }

    public String getLeadDetachmentStatus() {
        return leadDetachmentStatus == null ? "" : leadDetachmentStatus;
    }

    public void setLeadDetachmentStatus(String leadDetachmentStatus) {
        this.leadDetachmentStatus = leadDetachmentStatus;
    }

    public String getLeadDetachmentMethod() {
        return leadDetachmentMethod == null ? "" : leadDetachmentMethod;
    }

    public void setLeadDetachmentMethod(String leadDetachmentMethod) {
        this.leadDetachmentMethod = leadDetachmentMethod;
    }

    public int getLeadDetachmentInterval() {
        return leadDetachmentInterval;
    }

    public void setLeadDetachmentInterval(int leadDetachmentInterval) {
        this.leadDetachmentInterval = leadDetachmentInterval;
    }

    public String getMeasurementCountdownStatus() {
        return measurementCountdownStatus == null ? "" : measurementCountdownStatus;
    }

    public void setMeasurementCountdownStatus(String measurementCountdownStatus) {
        this.measurementCountdownStatus = measurementCountdownStatus;
    }

    public String getMeasurementCountdownMethod() {
        return measurementCountdownMethod == null ? "" : measurementCountdownMethod;
    }

    public void setMeasurementCountdownMethod(String measurementCountdownMethod) {
        this.measurementCountdownMethod = measurementCountdownMethod;
    }

    public int getMeasurementCountdownInterval() {
        return measurementCountdownInterval;
    }

    public void setMeasurementCountdownInterval(int measurementCountdownInterval) {
        this.measurementCountdownInterval = measurementCountdownInterval;
    }

    /**
     * Follows the same null-to-empty rule as every other String getter in this class.
     */
    public String getLowBatteryStatus() {
        return lowBatteryStatus == null ? "" : lowBatteryStatus;
    }

    public void setLowBatteryStatus(String lowBatteryStatus) {
        this.lowBatteryStatus = lowBatteryStatus;
    }

    public String getLowBatteryMethod() {
        return lowBatteryMethod == null ? "" : lowBatteryMethod;
    }

    public void setLowBatteryMethod(String lowBatteryMethod) {
        this.lowBatteryMethod = lowBatteryMethod;
    }

    public int getLowBatteryInterval() {
        return lowBatteryInterval;
    }

    /**
     * Like the other interval setters, accepts any int unchanged.
     */
    public void setLowBatteryInterval(int lowBatteryInterval) {
        this.lowBatteryInterval = lowBatteryInterval;
    }
}
