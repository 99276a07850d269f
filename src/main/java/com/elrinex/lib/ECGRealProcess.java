/*
 * Turns a stream of ECG blocks into a live heart rate. doProcess feeds each first-channel sample
 * to the detector. On each detection, onQrs turns the gap since the previous beat into an R-R
 * interval and keeps it in a four-slot ring. The rate is recomputed from that ring. Lead-off or
 * restart calls reset first, and getShowHeartRate reads the latest value.
 */
package com.elrinex.lib;

import com.elrinex.sdk.algorithm.QRSDetectorOnline;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

/**
 * 实时心率：第一导联的每个采样（换算为 mV）交给 QRSDetectorOnline 检测 R 波，
 * 心率取最近 4 个 R-R 间期的均值；脱落时清空，心率为 0。
 */
public class ECGRealProcess {
    private static final int RR_COUNT = 4;
    private final int mSampling;
    private QRSDetectorOnline mDetector = new QRSDetectorOnline();
    private final int[] mRRs = new int[RR_COUNT];
    private int mRRNum;
    private long mSampleIndex;
    /**
     * -1 means no beat has been seen since the last reset, so the first detection only records its
     * position.
     */
    private long mLastQrs = -1;
    private int mShowHeartRate;

    public ECGRealProcess(int sampling) {
        mSampling = sampling;
    }

    /**
     * @param restart 为 true 时先丢弃之前的检测状态
     */
    public void doProcess(ECGMeasureData data, boolean leadOff, boolean restart) {
        if (leadOff || restart) {
            reset();
            if (leadOff) {
                mSampleIndex += data.pts();
                return;
            }
        }
        // A non-positive adunit falls back to a fixed divisor, so the detector still receives
        // scaled samples.
        float adunit = data.adunit() > 0 ? data.adunit() : 81.243f;
        for (int i = 0; i < data.pts(); i++) {
            mDetector.processMeasurment(data.getData(0, i) / adunit);
            if (mDetector.isQrsDetected()) {
                onQrs(mSampleIndex);
            }
            mSampleIndex++;
        }
    }

    private void onQrs(long index) {
        if (mLastQrs >= 0) {
            int rr = (int) (index - mLastQrs);
            // At 250 samples per second, an interval of 250 samples gives 60 beats per minute.
            int hr = 60 * mSampling / rr;
            // 30～250 次/分之外的间期视为误检
            if (hr >= 30 && hr <= 250) {
                mRRs[mRRNum % RR_COUNT] = rr;
                mRRNum++;
                int n = Math.min(mRRNum, RR_COUNT);
                int sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += mRRs[i];
                }
                // At 250 Hz, intervals 250, 250, 200 and 200 give a sum of 900 with n of 4, so
                // round(60000 / 900) = 67.
                mShowHeartRate = Math.round(60f * mSampling * n / sum);
            }
        }
        mLastQrs = index;
    }

    private void reset() {
        mDetector = new QRSDetectorOnline();
        // mRRs is not cleared here. That is fine because only the first mRRNum slots are summed,
        // and each of those is rewritten after the reset.
        mRRNum = 0;
        mLastQrs = -1;
        mShowHeartRate = 0;
    }

    public int getShowHeartRate() {
        return mShowHeartRate;
    }
}
