/*
 * Public-field holder for one blood-oxygen record as parsed from the server, with maximum,
 * minimum, average and current values for two measures, each extreme paired with its time.
 * toResult turns it into the BoResult model used by the rest of the SDK.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.model.bo.BoResult;

/**
 * 血氧的response
 */

public class BoDataResponse extends BaseResponse {

    public String id;
    public String mId;
    public String macAddress;
    public String timeZone;
    public int maxBoValue;
    public int minBoValue;
    public long maxBoValueTime;
    public long minBoValueTime;
    public int averBoValue;
    public int boValue;
    public long measureEndTime;
    public long measureStartTime;
    public int maxPrValue;
    public int minPrValue;
    public long maxPrValueTime;
    public long minPrValueTime;
    public int averPrValue;
    public int prValue;
    public long saveTime;

    /**
     * Builds a new BoResult on each call by copying fields one to one, with no unit conversion or
     * range check, so a key missing from the payload arrives as 0 or null. mId becomes the user id
     * and id becomes Eid, while saveTime is not copied at all.
     */
    public BoResult toResult() {
        BoResult result = new BoResult();
        result.setUserId(mId);
        result.setEid(id);
        result.setMaxBoValue(maxBoValue);
        result.setMinBoValue(minBoValue);
        result.setMaxBoValueTime(maxBoValueTime);
        result.setMinBoValueTime(minBoValueTime);
        result.setAverBoValue(averBoValue);
        result.setBoValue(boValue);
        result.setMeasureEndTime(measureEndTime);
        result.setMeasureStartTime(measureStartTime);
        result.setMaxPrValue(maxPrValue);
        result.setMinPrValue(minPrValue);
        result.setMaxPrValueTime(maxPrValueTime);
        result.setMinPrValueTime(minPrValueTime);
        result.setAverPrValue(averPrValue);
        result.setPrValue(prValue);
        result.setMacAddress(macAddress);
        result.setTimeZone(timeZone);

        return result;
    }
}
