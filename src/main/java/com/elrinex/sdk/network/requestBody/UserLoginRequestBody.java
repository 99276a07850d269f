package com.elrinex.sdk.network.requestBody;

public class UserLoginRequestBody extends BaseRequestBody {

    private String account;
    private String password;

    /**
     * Passes a null appid. account and password are stored as given.
     */
    public UserLoginRequestBody(String account, String password) {
        super(null);
        this.account = account;
        this.password = password;
    }
}
