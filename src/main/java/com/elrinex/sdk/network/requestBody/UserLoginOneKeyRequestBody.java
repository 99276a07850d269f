package com.elrinex.sdk.network.requestBody;

public class UserLoginOneKeyRequestBody extends BaseRequestBody {


    public String accessToken2;
    public String orgid;
    public String token2;

    /**
     * Only the appid is set. The caller assigns accessToken2, orgid and token2.
     */
    public UserLoginOneKeyRequestBody(String appid) {
        super(appid);

    }
}
