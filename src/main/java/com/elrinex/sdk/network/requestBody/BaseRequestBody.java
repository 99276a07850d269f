/*
 * Base for request payloads that holds one private appid, set by the constructor or replaced
 * through setAppid.
 */
package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

public class BaseRequestBody implements Serializable{
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public BaseRequestBody(String appid) {
        this.appid = appid;
    }
}
