/*
 * Read-only token pair with its lifetime; expiresIn is kept as text, so it must be parsed before
 * any time arithmetic.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 一键登录换取的访问令牌
 */
public class LoginTokenBean {
    private String accessToken;
    private String refreshToken;
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }
}
