package com.elrinex.sdk.network.requestBody;

public class UserLoginSnCodeRequestBody  extends BaseRequestBody {

    public String watchCode;

    /**
     * Passes a null appid. watchCode is the only field carried.
     */
    public UserLoginSnCodeRequestBody(String watchCode) {
        super(null);
        this.watchCode = watchCode;
    }
}
