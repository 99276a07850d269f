package com.idsmanager.doraemonlibrary.dto;

/** Stand-in (IDaaS sign-in SDK): the outcome of the app's token fetch. */
public class AccessTokenInfoResult {

    private boolean success;
    private String message;
    private AccessTokenInfo accessTokenInfo;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAccessTokenInfo(AccessTokenInfo accessTokenInfo) {
        this.accessTokenInfo = accessTokenInfo;
    }
}
