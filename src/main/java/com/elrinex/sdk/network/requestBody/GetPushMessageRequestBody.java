/*
 * Push-message query whose public fields the caller sets after construction; appid is null.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * 推送消息拉取接口用来描述Request的参数
 */
public class GetPushMessageRequestBody extends BaseRequestBody {

    public String sn;//设备的ID
    public String mid;//消息的ID
    public String dimension;
    public String longitude;

    public GetPushMessageRequestBody() {
        super(null);
    }
}
