package com.elrinex.sdk.network.requestBody;

public class UserResetOldPasswordRequestBody extends BaseRequestBody {

    private String id;
    private String oldPassword;
    private String secondPassword;

    /**
     * Passes a null appid. id and both passwords are stored as given, with no check between them.
     */
    public UserResetOldPasswordRequestBody(String id, String oldPassword, String secondPassword) {
        super(null);
        this.id = id;
        this.oldPassword = oldPassword;
        this.secondPassword = secondPassword;
    }
}
