/*
 * Converts a BpPlan into the field set of a measurement plan upload body. It scales the begin and
 * end times up by 1000 and the two intervals down by 60, and the getters and setters expose each
 * converted field.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.bp.BpPlan;

public class UploadBpPlanRequestBody {

    private long measuringBegin;
    private long measuringEnd;
    private int dayInterval;
    private int nightInterval;
    private String  sourceApp;
    private long createTime;

    public UploadBpPlanRequestBody(BpPlan bpPlan) {
        // The 1000L literal makes the multiplication long, so a start time of 1700 gives 1700000.
        this.measuringBegin = bpPlan.getStartTime() * 1000L;
        this.measuringEnd = bpPlan.getEndTime() * 1000L;
        // Integer division drops the remainder, so a day interval of 90 becomes 1 and 59 becomes
        // 0.
        this.dayInterval = bpPlan.getDayInterval() / 60;
        this.nightInterval = bpPlan.getNightInterval() / 60;
        // createTime is copied without scaling, and sourceApp stays null unless it is set.
        this.createTime = bpPlan.getSetPlanTime();
    }

    public long getMeasuringBegin() {
        return measuringBegin;
    }

    public void setMeasuringBegin(long measuringBegin) {
        this.measuringBegin = measuringBegin;
    }

    public long getMeasuringEnd() {
        return measuringEnd;
    }

    public void setMeasuringEnd(long measuringEnd) {
        this.measuringEnd = measuringEnd;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }

    public int getNightInterval() {
        return nightInterval;
    }

    public void setNightInterval(int nightInterval) {
        this.nightInterval = nightInterval;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
