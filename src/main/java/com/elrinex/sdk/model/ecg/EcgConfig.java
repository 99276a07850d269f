/*
 * Carries the parameters of one ECG measurement. Lead count and points per package are fixed at
 * construction. The sampling rate, AD unit, start time, elapsed time and the header-ok and stop
 * flags are set later through setters.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/**
 * 一次心电测量的数据参数：导联数、每包点数、采样率、AD 单位、开始时间与已测时长。
 */
public class EcgConfig implements Serializable {
    private final int mLeadCount;
    private final int mPackagePoints;
    /**
     * Stays 250 until setSampling is called.
     */
    private int mSampling = 250;
    private double mAdUnit;
    private long mContinueTime;
    private long mStartTime;
    /**
     * Both flags start false. This class only stores them and never reads them itself.
     */
    private boolean mHeaderOK;
    private boolean mStop;

    public EcgConfig(int leadCount, int packagePoints) {
        mLeadCount = leadCount;
        mPackagePoints = packagePoints;
    }

    public int getLeadCount() { return mLeadCount; }
    public int getPackagePoints() { return mPackagePoints; }
    public int getSampling() { return mSampling; }
    public void setSampling(int sampling) { mSampling = sampling; }
    public double getAdUnit() { return mAdUnit; }
    public void setAdUnit(double adUnit) { mAdUnit = adUnit; }
    public long getContinueTime() { return mContinueTime; }
    public void setContinueTime(long continueTime) { mContinueTime = continueTime; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public boolean isHeaderOK() { return mHeaderOK; }
    public void setHeaderOK(boolean headerOK) { mHeaderOK = headerOK; }
    public boolean isStop() { return mStop; }
    public void setStop(boolean stop) { mStop = stop; }
}
