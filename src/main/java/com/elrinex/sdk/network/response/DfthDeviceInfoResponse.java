/*
 * Public-field holder describing one device: id, name, batch, MAC, version, two type strings,
 * orgId, integer state and three long timestamps.
 */
package com.elrinex.sdk.network.response;

public class DfthDeviceInfoResponse extends BaseResponse {

    public String id;
    public String name;
    public String batch;
    public String macAddr;
    public String version;
    public String type;
    public String modeType;
    public String orgId;
    public int state;
    public long activeTime;
    public long createTime;
    public long updateTime;

}
