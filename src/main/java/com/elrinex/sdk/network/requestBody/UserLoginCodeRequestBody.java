/*
 * Carries a login-by-verification-code request. phone, veriCode, orgid and nationCode are stored
 * as given, and appid is handed to the base class.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginCodeRequestBody extends BaseRequestBody {

    private String phone;
    private String veriCode;
    private String orgid;
    private String nationCode;

    public UserLoginCodeRequestBody(String appid, String phone, String veriCode, String orgid, String nationCode) {
        super(appid);
        this.phone = phone;
        this.veriCode = veriCode;
        this.orgid = orgid;
        this.nationCode = nationCode;

    }
}
