/*
 * Persistent 24-hour blood-pressure plan. It is filled from a server response by transform, from
 * device intervals by calcIntervalTimeByCounts, or scheduled lazily in getTotalCount when only the
 * start time and the day and night intervals are known. mStartTime and mEndTime are seconds, while
 * the inherited mMeasureStartTime and mMeasureEndTime stay in milliseconds.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.orm.annotation.Column;

import java.io.Serializable;

/**
 * 24 小时血压计划。开始、结束时间以秒存储；间隔以秒计。
 */
public class BpPlan extends DfthDataResult implements Serializable {
    @Column(name = "startTime")
    private long mStartTime;
    @Column(name = "endTime")
    private long mEndTime;
    @Column(name = "status")
    private int mStatus;
    @Column(name = "total_count")
    private int mTotalCount;
    @Column(name = "current_count")
    private int mCurrentCount;
    @Column(name = "interval_time")
    private long mIntervalTime;
    @Column(name = "day_interval")
    private int mDayInterval;
    @Column(name = "night_interval")
    private int mNightInterval;
    @Column(name = "alarm_time")
    private short mAlarmTime;
    @Column(name = "mid")
    private String mMId;
    @Column(name = "eid")
    private String mEid;
    @Column(name = "planId")
    private String mPlanId;
    @Column(name = "flag")
    private int mFlag;
    @Column(name = "random_id")
    private int mRandomId;
    @Column(name = "set_plan_time")
    private long mSetPlanTime;
    /** 各次测量之间的间隔（秒） */
    private short[] mSpaceTime;

    /**
     * Server times are milliseconds: they are divided by 1000 for mStartTime and mEndTime and kept
     * as they are in the inherited measure times. Intervals are multiplied by 60, so 30 becomes
     * 1800 seconds. The total is day count plus night count, and the method returns this for
     * chaining.
     */
    public BpPlan transform(DownloadBpPlanResponse r) {
        mPlanId = r.id;
        mUserId = r.mId;
        mStartTime = r.measuringBegin / 1000;
        mEndTime = r.measuringEnd / 1000;
        mMeasureStartTime = r.measuringBegin;
        mMeasureEndTime = r.measuringEnd;
        mDayInterval = r.dayInterval * 60;
        mNightInterval = r.nightInterval * 60;
        mTotalCount = r.dayCount + r.nightCount;
        mSetPlanTime = r.saveTime;
        mProcessDone = 1;
        return this;
    }

    /** 记下设备给出的各次测量间隔（秒），平均间隔为其均值。 */
    public void calcIntervalTimeByCounts(short[] intervals) {
        mSpaceTime = intervals;
        long sum = 0;
        for (short interval : intervals) {
            sum += interval;
        }
        // An empty array gives 0 instead of dividing by zero. The sum is kept in a long, and
        // integer division truncates: {1800, 1800, 1801} gives 1800.
        mIntervalTime = intervals.length == 0 ? 0 : sum / intervals.length;
    }

    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    /** inMillis 为 true 时 time 以毫秒给出，转成秒存储。 */
    public void setStartTime(long time, boolean inMillis) { mStartTime = inMillis ? time / 1000 : time; }
    public long getEndTime() { return mEndTime; }
    public void setEndTime(long endTime) { mEndTime = endTime; }
    public int getStatus() { return mStatus; }
    public void setStatus(int status) { mStatus = status; }
    /**
     * 新建的计划（只给了开始时间和日间/夜间间隔）在此排出 24 小时内的测量点：
     * mSpaceTime 为各点距开始的分钟数，22:00–06:00 按夜间间隔，其余按日间间隔。
     */
    public int getTotalCount() {
        // Runs at most once: afterwards mTotalCount and mSpaceTime are set, so the guard fails.
        // Both intervals must be positive, or t would never advance.
        if (mTotalCount == 0 && mSpaceTime == null && mDayInterval > 0 && mNightInterval > 0) {
            java.util.List<Short> points = new java.util.ArrayList<>();
            java.util.Calendar c = java.util.Calendar.getInstance();
            // The bound is inclusive, so a point exactly 24 hours after the start is kept. Example
            // with a local start at 08:00, a day interval of 1800 s and a night interval of 3600
            // s: 29 half-hourly points up to 22:00, 8 hourly points from 23:00 to 06:00, and 4
            // points from 06:30 to 08:00, giving 41 points with the last at 1440 minutes.
            for (long t = mStartTime; t <= mStartTime + 24 * 3600; ) {
                points.add((short) ((t - mStartTime) / 60));
                // mStartTime is in seconds, so t is scaled to milliseconds. The hour is read in
                // the default time zone.
                c.setTimeInMillis(t * 1000L);
                int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
                // The step is chosen by the hour of the current point, so the step that reaches
                // 22:00 still uses the day interval.
                t += hour >= 22 || hour < 6 ? mNightInterval : mDayInterval;
            }
            mSpaceTime = new short[points.size()];
            for (int i = 0; i < mSpaceTime.length; i++) mSpaceTime[i] = points.get(i);
            mTotalCount = mSpaceTime.length;
        }
        return mTotalCount;
    }
    public void setTotalCount(int totalCount) { mTotalCount = totalCount; }
    public int getCurrentCount() { return mCurrentCount; }
    public void setCurrentCount(int currentCount) { mCurrentCount = currentCount; }
    public short[] getSpaceTime() { return mSpaceTime; }
    public void setSpaceTime(short[] spaceTime) { mSpaceTime = spaceTime; }
    public long getIntervalTime() { return mIntervalTime; }
    public void setIntervalTime(long intervalTime) { mIntervalTime = intervalTime; }
    public int getDayInterval() { return mDayInterval; }
    public void setDayInterval(int dayInterval) { mDayInterval = dayInterval; }
    public int getNightInterval() { return mNightInterval; }
    public void setNightInterval(int nightInterval) { mNightInterval = nightInterval; }
    public short getAlarmTime() { return mAlarmTime; }
    public void setAlarmTime(short alarmTime) { mAlarmTime = alarmTime; }
    public String getMId() { return mMId; }
    public void setMId(String mId) { mMId = mId; }
    public String getEid() { return mEid; }
    public void setEid(String eid) { mEid = eid; }
    public String getPlanId() { return mPlanId; }
    public void setPlanId(String planId) { mPlanId = planId; }
    public int getFlag() { return mFlag; }
    public void setFlag(int flag) { mFlag = flag; }
    public int getRandomId() { return mRandomId; }
    public void setRandomId(int randomId) { mRandomId = randomId; }
    public long getSetPlanTime() { return mSetPlanTime; }
    public void setSetPlanTime(long setPlanTime) { mSetPlanTime = setPlanTime; }
}
