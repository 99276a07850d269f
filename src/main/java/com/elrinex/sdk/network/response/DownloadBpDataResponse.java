/*
 * Carries one blood pressure reading as public fields: the two pressures and the pulse rate, the
 * batch and plan IDs, the measuring and save times, the device mac and the time zone.
 */
package com.elrinex.sdk.network.response;

public class DownloadBpDataResponse extends BaseResponse {

    public String id;
    public String mId; // 批次ID
    public int systolic;
    public int diastolic;
    public int pulseRate;
    public String pId; // 计划ID
    public String sourceApp;
    public int measureMode;
    public long measuringTime;
    public long saveTime;
    public String mac;
    public String isExperience;
    public String timeZone;

    /**
     * The constructor is empty, so every field starts at 0 or null until it is assigned.
     */
    public DownloadBpDataResponse(){

    }

    @Override
    public String toString() {
        // Prints every field on its own line as name = value, in declaration order; a null String
        // shows as null.
        StringBuilder sb= new StringBuilder();
        sb.append("id = " + id).append("\n");
        sb.append("mId = " + mId).append("\n");
        sb.append("systolic = " + systolic).append("\n");
        sb.append("diastolic = " + diastolic).append("\n");
        sb.append("pulseRate = " + pulseRate).append("\n");
        sb.append("pId = " + pId).append("\n");
        sb.append("sourceApp = " + sourceApp).append("\n");
        sb.append("measureMode = " + measureMode).append("\n");
        sb.append("measuringTime = " + measuringTime).append("\n");
        sb.append("saveTime = " + saveTime).append("\n");
        sb.append("mac = " + mac).append("\n");
        sb.append("isExperience = " + isExperience).append("\n");
        sb.append("timeZone = " + timeZone).append("\n");
        return sb.toString();
    }
}
