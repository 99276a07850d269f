/*
 * Holds the start time, end time and suffix-free file path of one ECG measurement as plain
 * serializable fields. Callers add any file suffix to the path themselves.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/** 一次心电测量的开始、结束时间与文件路径（不带后缀）。 */
public class ECGMeasureInfo implements Serializable {
    private long mStartMeasureTime;
    private long mEndMeasureTime;
    private String mFilePath;

    public long getStartMeasureTime() { return mStartMeasureTime; }
    public void setStartMeasureTime(long time) { mStartMeasureTime = time; }
    public long getEndMeasureTime() { return mEndMeasureTime; }
    public void setEndMeasureTime(long time) { mEndMeasureTime = time; }
    public String getFilePath() { return mFilePath; }
    public void setFilePath(String filePath) { mFilePath = filePath; }
}
