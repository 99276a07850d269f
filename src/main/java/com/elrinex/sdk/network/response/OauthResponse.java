/*
 * Getter-only holder for an authorization response: result code, code, expiry time, userId, orgId,
 * error code and message. Here errcode is a String, unlike the int error code in
 * DfthServiceResult.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OauthResponse implements Serializable {

    private int result;
    private String code;

    /**
     * The payload key is spelled exprie_time, and the annotation binds it to exprieTime, so that
     * spelling must stay as it is for the value to parse.
     */
    @SerializedName("exprie_time")
    private long exprieTime;
    private String userId;
    private String errcode;
    private String msg;

    private String orgId;

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public long getExprieTime() {
        return exprieTime;
    }
}
