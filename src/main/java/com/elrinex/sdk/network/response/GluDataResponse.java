/*
 * Public-field holder for one glucose reading as parsed from the server; toResult maps it into the
 * GluResult model.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.model.glu.GluResult;

public class GluDataResponse extends BaseResponse {

    public String id;
    public long measureTime;
    public float gluData;
    public String macAddress;
    public String timeZone;
    public int warnLevel;
    public int type;
    public int location;
    public int sensorStatus;
    public int seqNumber;
    public int unit;
    public int preStatus;
    public long saveTime;

    /**
     * Builds a new GluResult on each call. The single measureTime is used as both start and end
     * time, so a reading at 1000 gets start 1000 and end 1000. warnLevel goes to setLevel and id
     * to setResultId. type and saveTime are not copied.
     */
    public GluResult toResult() {
        GluResult result = new GluResult();
        result.setSensorStatus(sensorStatus);
        result.setSeqNumber(seqNumber);
        result.setMeasureEndTime(measureTime);
        result.setMeasureStartTime(measureTime);
        result.setGluData(gluData);
        result.setLocation(location);
        result.setResultId(id);
        result.setUnit(unit);
        result.setMacAddress(macAddress);
        result.setTimeZone(timeZone);
        result.setLevel(warnLevel);
        result.setPreStatus(preStatus);

        return result;
    }
}
