package com.elrinex.sdk.network.requestBody;

public class SmsCodeRequestBody extends BaseRequestBody {

    private String phone;
    private String nationCode;
    private String ticket;
    private String randstr;

    public SmsCodeRequestBody(String mPath, String phone, String nationCode, String ticket, String randstr) {
        super(mPath);
        this.phone = phone;
        this.nationCode = nationCode;
        this.ticket = ticket;
        this.randstr = randstr;

    }

    /**
     * Short form: ticket and randstr stay null.
     */
    public SmsCodeRequestBody(String mPath, String phone, String nationCode) {
        super(mPath);
        this.phone = phone;
        this.nationCode = nationCode;

    }

}
