/*
 * Maps a BpResult measurement onto the fields of a blood pressure upload body. The constructor
 * copies the pressures, pulse, time, mac and time zone, derives measureMode and isExperience from
 * the result type, and stores appid. The setters can then override any field before sending.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Constant.BpConstant;
import com.elrinex.sdk.model.bp.BpResult;

public class UploadBpDataRequestBody {
    private int systolic = 0;
    private int diastolic = 0;
    private int pulseRate = 0;
    /**
     * The constructor never sets sourceApp, so it stays empty unless setSourceApp is called. The
     * constructor overwrites the other defaults.
     */
    private String sourceApp = "";
    private String appid = "";
    private long measuringTime = 0;
    private int measureMode = 0;
    private String mac = "";
    private String isExperience = "0";
    private String  timeZone = "";

    /**
     * bpResult must not be null, because its getters are read here without a check.
     */
    public UploadBpDataRequestBody(BpResult bpResult, String appid) {
        this.systolic = bpResult.getSbp();
        this.diastolic = bpResult.getDbp();
        this.pulseRate = bpResult.getPulseRate();
        this.measuringTime = bpResult.getMeasureTime();
        // TYPE_EXPERIENCE (100) maps to measureMode -1 and isExperience "1". Any other type is cast
        // to int, so type 2 gives measureMode 2 and isExperience "0".
        this.measureMode = bpResult.getType() ==BpConstant.TYPE_EXPERIENCE ? -1 : (int) bpResult.getType();
        this.mac = bpResult.getMacAddress();
        this.isExperience = bpResult.getType() == BpConstant.TYPE_EXPERIENCE ? "1" : "0";
        this.timeZone = bpResult.getTimeZone();
        this.appid = appid;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMeasuringTime(long measuringTime) {
        this.measuringTime = measuringTime;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIsExperience(String isExperience) {
        this.isExperience = isExperience;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * timeZone is left out of this text, so logged output won't show the time zone.
     */
    @Override
    public String toString() {
        return "UploadBpDataRequestBody{" +
                "systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", pulseRate=" + pulseRate +
                ", sourceApp=" + sourceApp +
                ", appid=" + appid +
                ", measuringTime=" + measuringTime +
                ", measureMode=" + measureMode +
                ", isExperience=" + isExperience +
                ", mac='" + mac + '\'' + '}';
    }
}
