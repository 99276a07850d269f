/*
 * Counts breaths in a respiration stream. Each sample updates a running sum over a four-second
 * ring window. A breath is logged when a sample rises above the window mean, but only once the
 * window is full. The rate is the number of logged breaths within the last minute of samples,
 * taken from a 64-entry ring of sample indices.
 */
package com.elrinex.lib;

import com.elrinex.sdk.model.rr.RRMeasureData;

/**
 * 呼吸波处理：以滑动均值为基线，统计上穿基线的次数得到每分钟呼吸次数（最近一分钟）。
 */
public class RespProcess {
    private final int mSampling;
    private final int[] mWindow;
    private int mCount;
    private long mSum;
    private boolean mAbove;
    private final long[] mBreaths = new long[64];
    private int mBreathNum;
    private long mIndex;
    private int mRate;

    public RespProcess(int sampling) {
        mSampling = sampling;
        mWindow = new int[sampling * 4];
    }

    public void doProcess(RRMeasureData data, boolean leadOff) {
        if (leadOff) {
            mCount = 0;
            mSum = 0;
            mBreathNum = 0;
            mRate = 0;
            return;
        }
        for (int v : data.datas()) {
            int slot = (int) (mIndex % mWindow.length);
            if (mCount >= mWindow.length) {
                mSum -= mWindow[slot];
            } else {
                mCount++;
            }
            mWindow[slot] = v;
            mSum += v;
            // Compares v with sum/count by multiplying instead, which avoids integer division and
            // its rounding.
            boolean above = v * (long) mCount > mSum;
            if (above && !mAbove && mCount == mWindow.length) {
                mBreaths[mBreathNum++ % mBreaths.length] = mIndex;
            }
            mAbove = above;
            mIndex++;
        }
        int n = 0;
        for (int i = 0; i < Math.min(mBreathNum, mBreaths.length); i++) {
            if (mIndex - mBreaths[i] <= 60L * mSampling) n++;
        }
        mRate = n;
    }
}
