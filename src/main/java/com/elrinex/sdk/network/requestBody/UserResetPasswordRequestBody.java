package com.elrinex.sdk.network.requestBody;

public class UserResetPasswordRequestBody extends BaseRequestBody {

    private String phone;
    private String password;
    private String veriCode;

    /**
     * Passes a null appid. phone, password and veriCode are stored as given.
     */
    public UserResetPasswordRequestBody(String phone, String password, String veriCode) {
        super(null);
        this.phone = phone;
        this.password = password;
        this.veriCode = veriCode;
    }
}
