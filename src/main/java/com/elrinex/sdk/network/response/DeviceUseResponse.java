/*
 * Public-field holder for a device-use record: sn and mac strings, save time, three remarks, two
 * durations, id.
 */
package com.elrinex.sdk.network.response;

public class DeviceUseResponse extends BaseResponse {

    public String sn;
    public String mac;
    public long saveTime;
    public String remarksOne;
    public String remarksTwo;
    public String remarksThree;
    public int measurableDuration;
    public int measuredDuration;
    public String id;
}
