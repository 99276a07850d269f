/*
 * Holds a user's reminder settings: four alert kinds (Bluetooth, lead detachment, measurement
 * countdown and low battery), each with a status string, a method string and an int interval, plus
 * an overall remind status and a do-not-disturb window. Status and method getters return an empty
 * string for null, and interval getters return the stored int, which is 0 if never set. The
 * do-not-disturb times are the only fields with a non-empty fallback, so a bean with no window set
 * still reports a full window.
 */
package com.elrinex.monitor.activity.model.bean;

public class UserRemindConfigBean {

        private String id;
        private String bluetoothStatus;
        private String bluetoothMethod;
        /**
         * The interval fields are primitives, so an unset interval reads as 0 rather than as
         * missing. Callers that schedule from it must decide what 0 means.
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
        /**
         * A single overall status held alongside the per-alert statuses. This class does not
         * combine them; each getter returns only its own field.
         */
        private String remindStatus;
        /**
         * When the start and end fields are null, the getters fall back to "22:00:00" and
         * "06:00:00", so the default window has its start later than its end.
         */
        private String noDisturbStatus;
        private String noDisturbStartTime;
        private String noDisturbEndTime;

        public String getId() {
                return id == null ? "" : id;
        }

        public void setId(String id) {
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

        public void setLowBatteryInterval(int lowBatteryInterval) {
                this.lowBatteryInterval = lowBatteryInterval;
        }

        public String getRemindStatus() {
                return remindStatus == null ? "" : remindStatus;
        }

        public void setRemindStatus(String remindStatus) {
                this.remindStatus = remindStatus;
        }

        public String getNoDisturbStatus() {
                return noDisturbStatus == null ? "" : noDisturbStatus;
        }

        public void setNoDisturbStatus(String noDisturbStatus) {
                this.noDisturbStatus = noDisturbStatus;
        }

        /**
         * Example: a bean parsed without this field returns "22:00:00", while one set to
         * "23:30:00" returns that value. Only null falls back; an empty string is returned as is.
         */
        public String getNoDisturbStartTime() {
                return noDisturbStartTime == null ? "22:00:00" : noDisturbStartTime;
        }

        public void setNoDisturbStartTime(String noDisturbStartTime) {
                this.noDisturbStartTime = noDisturbStartTime;
        }

        /**
         * The fallback is "06:00:00", earlier than the start fallback. Code that checks whether a
         * time lies in the window has to handle a window that crosses midnight.
         */
        public String getNoDisturbEndTime() {
                return noDisturbEndTime == null ? "06:00:00" : noDisturbEndTime;
        }

        public void setNoDisturbEndTime(String noDisturbEndTime) {
                this.noDisturbEndTime = noDisturbEndTime;
        }
}
