/*
 * Holds two URLs, a secret id and key, and regular and trial id pairs for other code to read
 * through getters. Each setter returns this so calls can be chained, e.g. new
 * QuickLoginConfig().setSecretId(a).setSecretKey(b).
 */
package com.elrinex.login.quick;

public class QuickLoginConfig {

    /**
     * Every field starts as null and no setter checks its argument, so a getter returns null for
     * any value never set.
     */
    private String mVerifyUrl;
    private String mOnePassUrl;

    private String mSecretId;
    private String mSecretKey;

    private String mOnePassId;
    private String mMobileVerifyId;

    /**
     * Trial ids are stored apart from mOnePassId and mMobileVerifyId, and this class never picks
     * one set over the other.
     */
    private String mTrialOnePassId;
    private String mTrialMobileVerifyId;

    public String getOnePassId() {
        return mOnePassId;
    }

    /**
     * Setting a value again overwrites the earlier one, and passing null clears it.
     */
    public QuickLoginConfig setOnePassId(String onePassId) {
        mOnePassId = onePassId;
        return this;
    }

    public String getMobileVerifyId() {
        return mMobileVerifyId;
    }

    public QuickLoginConfig setMobileVerifyId(String mobileVerifyId) {
        mMobileVerifyId = mobileVerifyId;
        return this;
    }

    public String getTrialOnePassId() {
        return mTrialOnePassId;
    }

    public QuickLoginConfig setTrialOnePassId(String trialOnePassId) {
        mTrialOnePassId = trialOnePassId;
        return this;
    }

    public String getTrialMobileVerifyId() {
        return mTrialMobileVerifyId;
    }

    public QuickLoginConfig setTrialMobileVerifyId(String trialMobileVerifyId) {
        mTrialMobileVerifyId = trialMobileVerifyId;
        return this;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public QuickLoginConfig setSecretKey(String secretKey) {
        mSecretKey = secretKey;
        return this;
    }

    public String getSecretId() {
        return mSecretId;
    }

    public QuickLoginConfig setSecretId(String secretId) {
        mSecretId = secretId;
        return this;
    }

    public String getVerifyUrl() {
        return mVerifyUrl;
    }

    public QuickLoginConfig setVerifyUrl(String verifyUrl) {
        mVerifyUrl = verifyUrl;
        return this;
    }

    public String getOnePassUrl() {
        return mOnePassUrl;
    }

    public QuickLoginConfig setOnePassUrl(String onePassUrl) {
        mOnePassUrl = onePassUrl;
        return this;
    }


}
