/*
 * Carries a status snapshot from a blood pressure device as a Serializable bean: the device clock,
 * a total and a current count, and the countdown to the next run.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.Others.Utils.TimeUtils;

import java.io.Serializable;

/**
 * 血压设备状态信息的实体
 */

public class BpStatus implements Serializable {

    private long mCurrentTime;
    private short mTotalCount;
    private short mCurrentCount;
    private long mNextRunTime;

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public short getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(short totalCount) {
        mTotalCount = totalCount;
    }

    public short getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(short currentCount) {
        mCurrentCount = currentCount;
    }

    public long getNextRunTime() {
        return mNextRunTime;
    }

    public void setNextRunTime(long nextRunTime) {
        mNextRunTime = nextRunTime;
    }

    /**
     * Both time fields are multiplied by 1000 before formatting, so the stored values are treated
     * as seconds. The countdown prints as minutes and seconds only.
     */
    @Override
    public String toString() {
        return "设备状态:" +
                "\ncurrentTime:" + TimeUtils.getTimeStr(mCurrentTime * 1000L, "yyyy/MM/dd HH:mm:ss") +
                "\ntotalCount:" + mTotalCount +
                "\ncurrentCount:" + mCurrentCount +
                "\n测量倒计时:" + TimeUtils.getTimeStr(mNextRunTime * 1000L, "mm:ss");
    }
}
