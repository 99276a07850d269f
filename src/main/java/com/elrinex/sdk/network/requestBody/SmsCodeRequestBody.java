/*
 * Holds an SMS code request for a phone number and nation code. The longer constructor also
 * carries ticket and randstr, which the shorter one leaves null.
 */
package com.elrinex.sdk.network.requestBody;

public class SmsCodeRequestBody extends BaseRequestBody {

    private String phone;
    private String nationCode;
    private String ticket;
    private String randstr;

    public SmsCodeRequestBody(String appid, String phone, String nationCode, String ticket, String randstr) {
        super(appid);
        this.phone = phone;
        this.nationCode = nationCode;
        this.ticket = ticket;
        this.randstr = randstr;

    }

    public SmsCodeRequestBody(String appid, String phone, String nationCode) {
        super(appid);
        this.phone = phone;
        this.nationCode = nationCode;

    }

}
