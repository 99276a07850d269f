/*
 * Carries a blood pressure plan summary: its ID and batch ID, begin and end times, duration, day
 * and night intervals and counts, the day, night and overall averages, the analysis text and the
 * time zone. toString lists every field for logging.
 */
package com.elrinex.sdk.network.response;

public class DownloadBpPlanResponse extends BaseResponse {

    public String id;
    public String mId; // 批次ID
    /**
     * measuringBegin and measuringEnd are longs, while createTime is a String and saveTime is a
     * long.
     */
    public long measuringBegin;
    public long measuringEnd;
    public int duration;
    public int dayInterval;
    public int nightInterval;
    public int dayCount;
    public int nightCount;
    public int daySystolicAvg;
    public int dayDiastolicAvg;
    public int nightSystolicAvg;
    public int nightDiastolicAvg;
    public int systolicAvg;
    public int diastolicAvg;
    public int systolicAvgLevel;
    public int pattern;
    public int dayPulseRateAvg;
    public int nightPulseRateAvg;
    public int pulseRateAvg;
    public int standard;
    public String analysis;
    public String sourceApp;
    public String createTime;
    public long saveTime;
    /**
     * Of the two plan classes, only this one has timeZone; DownloadBpPlanAndAmbpsDataResponse has
     * the same other fields but no zone.
     */
    public String timeZone;

    /**
     * The constructor is empty, so ints and longs start at 0 and Strings at null.
     */
    public DownloadBpPlanResponse(){

    }

    @Override
    public String toString() {
        // Lines follow declaration order except at the end, where timeZone is printed before
        // saveTime. The 26 fields give 26 lines, each ending in a newline.
        StringBuilder sb= new StringBuilder();
        sb.append("id = " + id).append("\n");
        sb.append("mId = " + mId).append("\n");
        sb.append("measuringBegin = " + measuringBegin).append("\n");
        sb.append("measuringEnd = " + measuringEnd).append("\n");
        sb.append("duration = " + duration).append("\n");
        sb.append("dayInterval = " + dayInterval).append("\n");
        sb.append("nightInterval = " + nightInterval).append("\n");
        sb.append("dayCount = " + dayCount).append("\n");
        sb.append("nightCount = " + nightCount).append("\n");
        sb.append("daySystolicAvg = " + daySystolicAvg).append("\n");
        sb.append("dayDiastolicAvg = " + dayDiastolicAvg).append("\n");
        sb.append("nightSystolicAvg = " + nightSystolicAvg).append("\n");
        sb.append("nightDiastolicAvg = " + nightDiastolicAvg).append("\n");
        sb.append("systolicAvg = " + systolicAvg).append("\n");
        sb.append("diastolicAvg = " + diastolicAvg).append("\n");
        sb.append("systolicAvgLevel = " + systolicAvgLevel).append("\n");
        sb.append("pattern = " + pattern).append("\n");
        sb.append("dayPulseRateAvg = " + dayPulseRateAvg).append("\n");
        sb.append("nightPulseRateAvg = " + nightPulseRateAvg).append("\n");
        sb.append("pulseRateAvg = " + pulseRateAvg).append("\n");
        sb.append("standard = " + standard).append("\n");
        sb.append("analysis = " + analysis).append("\n");
        sb.append("sourceApp = " + sourceApp).append("\n");
        sb.append("createTime = " + createTime).append("\n");
        sb.append("timeZone = " + timeZone).append("\n");
        sb.append("saveTime = " + saveTime).append("\n");
        return sb.toString();
    }
}
