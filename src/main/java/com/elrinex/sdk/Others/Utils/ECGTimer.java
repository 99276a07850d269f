/*
 * Schedules a single Runnable on a main-looper Handler. mRunning decides whether that Runnable
 * still fires and whether start may post it again.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上按周期（毫秒）调用 onTick；repeat 为 false 时只调用一次。stop 之后不再调用。
 */
public abstract class ECGTimer {
    private final long mPeriod;
    private final boolean mRepeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mRepeat) {
                // Reposting before onTick lets onTick call stop, which then removes this repost.
                mHandler.postDelayed(this, mPeriod);
            } else {
                // Cleared before onTick, so a one-shot onTick may call start again.
                mRunning = false;
            }
            onTick();
        }
    };

    public ECGTimer(long period) {
        this(period, true);
    }

    public ECGTimer(long period, boolean repeat) {
        mPeriod = period;
        mRepeat = repeat;
    }

    public abstract void onTick();

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // The first tick comes one period after start, not at once.
            mHandler.postDelayed(mTick, mPeriod);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
