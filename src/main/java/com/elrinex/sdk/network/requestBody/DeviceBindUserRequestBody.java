/*
 * Device-to-user binding payload. The constructor sets appid, the MAC (taken from deviceId) and
 * the bind time. No member of this class assigns useTime or the province and city fields, so they
 * keep 0 and null.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * 设备绑定用户
 */
public class DeviceBindUserRequestBody extends BaseRequestBody {

    private String macAddr;
    private long bindTime;
    private long useTime;
    private String useAddrProvince;
    private String useAddrCity;

    public DeviceBindUserRequestBody(String appKeyValue, String deviceId, long bindTime) {
        super(appKeyValue);
        this.macAddr = deviceId;
        this.bindTime = bindTime;
    }
}
