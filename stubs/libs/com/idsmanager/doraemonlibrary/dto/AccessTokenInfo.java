package com.idsmanager.doraemonlibrary.dto;

/** Stand-in (IDaaS sign-in SDK): an access token the app returns to the SDK. */
public class AccessTokenInfo {

    private String access_token;
    private String refresh_token;
    private long expires_in;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
