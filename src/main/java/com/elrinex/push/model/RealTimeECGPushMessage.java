/*
 * Push message holding an id and a real-time ECG time, both kept as strings; they are public
 * fields and also have getters and setters.
 */
package com.elrinex.push.model;

public class RealTimeECGPushMessage extends DfthPushMessage{
    public String mId;
    public String mRealECGTime;
    public RealTimeECGPushMessage(String id,String realECGTime) {
        this.mId = id;
        this.mRealECGTime = realECGTime;
    }
    public String getId() {
        return mId;
    }
    public void setId(String id) {
        this.mId = id;
    }
    public String getRealECGTime() {
        return mRealECGTime;
    }
    public void setRealECGTime(String realECGTime) {
        this.mRealECGTime = realECGTime;
    }
}
