/*
 * Public-field holder for a device binding record: status, bind and unbind times, devId, mId, MAC,
 * province, city and usetime.
 */
package com.elrinex.sdk.network.response;

public class DfthDeviceUseInfoResponse extends BaseResponse {

    public String id;
    public String status;
    public long bindTime;
    public long unbindTime;
    public String devId;
    public String mId;
    public String macAddr;
    public String useAddrProvince;
    public String useAddrCity;
    public long usetime;

}
