/*
 * Base persisted result shared by measurement records: start and end times, user id and a done
 * flag, each mapped to an ORM column that subclasses inherit.
 */
package com.elrinex.sdk.model.result;

import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;

public class DfthDataResult implements Serializable {

    @Unique
    @Column(name = "measure_start_time")
    protected long mMeasureStartTime;
    @Column(name = "measure_end_time")
    protected long mMeasureEndTime;
    @Column(name = "userId")
    protected String mUserId;
    @Column(name = "done")
    protected int mProcessDone;


    public long getMeasureStartTime() {
        return mMeasureStartTime;
    }

    public void setMeasureStartTime(long measureStartTime) {
        this.mMeasureStartTime = measureStartTime;
    }

    public long getMeasureEndTime() {
        return mMeasureEndTime;
    }

    public void setMeasureEndTime(long measureEndTime) {
        this.mMeasureEndTime = measureEndTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public int getProcessDone() {
        return mProcessDone;
    }

    public void setProcessDone(int processDone) {
        this.mProcessDone = processDone;
    }
}
