/*
 * Mutable push message carrying a user id and an eid; both stay null until their setters are
 * called.
 */
package com.elrinex.push.model;

public class DoctorAnalysisPushMessage extends DfthPushMessage{
    private String mUserId;
    private String mEid;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }
}
