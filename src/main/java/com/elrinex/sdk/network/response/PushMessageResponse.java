/*
 * Public-field holder for one push message record: ids, text, account, integer status, alert,
 * type, title and two long timestamps.
 */
package com.elrinex.sdk.network.response;

public class PushMessageResponse extends BaseResponse {

    public String id;
    public String clientId;
    public String message;
    public String account;
    public int status;
    public String messageAlert;
    public String messageType;
    public String title;
    public long sendTime;
    public long saveTime;

}
