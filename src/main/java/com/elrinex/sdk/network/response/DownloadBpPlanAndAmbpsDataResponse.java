/*
 * Carries a blood pressure plan with its day, night and overall averages and its analysis text,
 * plus the list of individual readings in bloodPressures. It matches DownloadBpPlanResponse field
 * for field, except that it has no timeZone and adds the list. toString dumps the plan and then
 * each reading, one name = value pair per line.
 */
package com.elrinex.sdk.network.response;

import java.util.List;

public class DownloadBpPlanAndAmbpsDataResponse extends BaseResponse {

    public String id;
    public String mId; // 批次ID
    /**
     * measuringBegin and measuringEnd are longs, while createTime is a String and saveTime is a
     * long, so the times arrive in two forms.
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
     * Each entry is a DownloadBpDataResponse, so every reading carries its own id, mId and times
     * alongside the plan's.
     */
    public List<DownloadBpDataResponse> bloodPressures;

    /**
     * The constructor is empty, so bloodPressures starts as null.
     */
    public DownloadBpPlanAndAmbpsDataResponse() {

    }

    @Override
    public String toString() {
        // Plan fields print first in declaration order, then the readings follow with no separator
        // line, so a reading's id = line comes straight after saveTime.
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
        sb.append("saveTime = " + saveTime).append("\n");
        // A null bloodPressures makes size() throw NullPointerException, and an empty list adds
        // nothing after saveTime. Each reading prints eleven lines, id through mac, so its
        // isExperience and timeZone are not shown; two readings add 22 lines.
        for (int i = 0; i < bloodPressures.size(); i++) { // 循环输出血压信息
            DownloadBpDataResponse downloadBpDataResponse = bloodPressures.get(i);
            sb.append("id = " + downloadBpDataResponse.id).append("\n");
            sb.append("mId = " + downloadBpDataResponse.mId).append("\n");
            sb.append("systolic = " + downloadBpDataResponse.systolic).append("\n");
            sb.append("diastolic = " + downloadBpDataResponse.diastolic).append("\n");
            sb.append("pulseRate = " + downloadBpDataResponse.pulseRate).append("\n");
            sb.append("pId = " + downloadBpDataResponse.pId).append("\n");
            sb.append("sourceApp = " + downloadBpDataResponse.sourceApp).append("\n");
            sb.append("measureMode = " + downloadBpDataResponse.measureMode).append("\n");
            sb.append("measuringTime = " + downloadBpDataResponse.measuringTime).append("\n");
            sb.append("saveTime = " + downloadBpDataResponse.saveTime).append("\n");
            sb.append("mac = " + downloadBpDataResponse.mac).append("\n");
        }
        return sb.toString();
    }
}
