/*
 * Holds one OAuth record as a serializable, ORM-mapped table row with client id, code, user id,
 * expiry time, organisation id and access token. The five-argument constructor fills every field
 * except the access token, which is set afterwards through setAccessToken.
 */
package com.elrinex.sdk.database;

import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;

@Table
public class OauthInfo implements Serializable {

    /**
     * Marked unique on the appid column, and it has no getter or setter, so only the constructor
     * sets it and only toString reads it.
     */
    @Column(name = "appid")
    @Unique
    private String mClientId;
    @Column(name = "code")
    private String mCode;
    @Column(name = "userId")
    private String mUserId;
    /**
     * The column name comes from the annotation, so renaming this field leaves the stored column,
     * spelled exprieTime, unchanged.
     */
    @Column(name = "exprieTime")
    private long mExprieTime;
    @Column(name = "orgId")
    private String mOrgId;
    @Column(name = "accessToken")
    private String mAccessToken;

    public OauthInfo() {
    }

    public OauthInfo(String mClientId, String mCode, String mUserId, long mExprieTime, String mOrgId) {
        this.mClientId = mClientId;
        this.mCode = mCode;
        this.mUserId = mUserId;
        this.mExprieTime = mExprieTime;
        this.mOrgId = mOrgId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public long getExprieTime() {
        return mExprieTime;
    }

    public void setExprieTime(long exprieTime) {
        this.mExprieTime = exprieTime;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public void setOrgId(String orgId) {
        this.mOrgId = orgId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return String.format("appid=%s,code = %s,accessToken=%s", mClientId, mCode, mAccessToken);
    }
}
