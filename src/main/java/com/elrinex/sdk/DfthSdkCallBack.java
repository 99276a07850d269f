/*
 * Implementations receive the auth outcome and the token as a string.
 */
package com.elrinex.sdk;

/**
 * SDK 认证结果回调
 */
public interface DfthSdkCallBack {
    void onInitResponse(boolean isSuccess, String token);
}
