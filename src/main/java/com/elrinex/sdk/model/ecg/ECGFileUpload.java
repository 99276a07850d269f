/*
 * Records the upload status of one measurement file as a local database row keyed by the
 * measurement start time. The unique column allows at most one row per time.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;

/** 一次测量文件的上传状态（本地库一行，以测量开始时间区分）。 */
public class ECGFileUpload implements Serializable {
    @Unique
    @Column(name = "measure_time")
    private long mMeasureTime;
    @Column(name = "upload_status")
    private int mUploadStatus;

    /**
     * Leaves both values at 0 so a row can be filled in field by field.
     */
    public ECGFileUpload() {
    }

    public ECGFileUpload(long measureTime, int uploadStatus) {
        mMeasureTime = measureTime;
        mUploadStatus = uploadStatus;
    }

    public long getMeasureTime() { return mMeasureTime; }
    public void setMeasureTime(long measureTime) { mMeasureTime = measureTime; }
    public int getUploadStatus() { return mUploadStatus; }
    public void setUploadStatus(int uploadStatus) { mUploadStatus = uploadStatus; }
}
