package com.elrinex.sdk.network.requestBody;

public class UserLoginWxRequestBody  extends BaseRequestBody {

    public String accessToken2;
    public String orgId;
    public String openId;
    public String unionId;

    /**
     * Only the appid is set. The caller fills the four public fields.
     */
    public UserLoginWxRequestBody(String appid) {
        super(appid);

    }
}
