/*
 * Holds one measurement plan for the ECG recorder as plain serializable fields. The plan is filled
 * from a device query or set before it is sent to the device. Each field has one getter and one
 * setter, except mMId, which is reached both as MId and as Id. Nothing here checks ranges or
 * relations between fields.
 */
package com.elrinex.sdk.model.device;

import java.io.Serializable;

/**
 * 存储心电记录仪的测量计划（设备查询返回，或下发给设备）。开始时间以毫秒计。
 */
public class ECGMeasurePlan implements Serializable {
    /**
     * Fields that are never set stay 0 or null, so a plan built by hand carries zeros for anything
     * the caller skipped.
     */
    private String mMId;
    private String mEid;
    private int mFlag;
    private long mStartTime;
    private int mIntervalTime;
    private int mStatus;
    private int mTotalCount;
    private int mAlarmTime;
    private long mSpaceTime;
    private int mRandomId;
    private int mStoId;

    public String getMId() { return mMId; }
    public void setMId(String mId) { mMId = mId; }
    public String getEid() { return mEid; }
    public void setEid(String eid) { mEid = eid; }
    /** The member id under its other name (the recorder's MID field). */
    public String getId() { return mMId; }
    /**
     * Writes the same field as setMId, so whichever of the two setters runs last decides what both
     * getId and getMId return.
     */
    public void setId(String id) { mMId = id; }
    public int getFlag() { return mFlag; }
    public void setFlag(int flag) { mFlag = flag; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public int getIntervalTime() { return mIntervalTime; }
    public void setIntervalTime(int intervalTime) { mIntervalTime = intervalTime; }
    public int getStatus() { return mStatus; }
    public void setStatus(int status) { mStatus = status; }
    public int getTotalCount() { return mTotalCount; }
    public void setTotalCount(int totalCount) { mTotalCount = totalCount; }
    public int getAlarmTime() { return mAlarmTime; }
    public void setAlarmTime(int alarmTime) { mAlarmTime = alarmTime; }
    public long getSpaceTime() { return mSpaceTime; }
    public void setSpaceTime(long spaceTime) { mSpaceTime = spaceTime; }
    public int getRandomId() { return mRandomId; }
    public void setRandomId(int randomId) { mRandomId = randomId; }
    public int getStoId() { return mStoId; }
    public void setStoId(int stoId) { mStoId = stoId; }
}
