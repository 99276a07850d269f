/*
 * Subclasses supply onTick. start launches one worker thread that sleeps, then ticks, and the
 * mThread field is the only stop signal: the worker runs only while mThread still refers to
 * itself. Calling start again while a worker is running does nothing, and after stop a later start
 * creates a fresh thread.
 */
package com.elrinex.sdk.Others.Utils;

/**
 * 在后台线程上按周期（毫秒）调用 onTick；repeat 为 false 时只调用一次。stop 之后不再调用。
 */
public abstract class ThreadTimer {
    private final long mPeriod;
    private final boolean mRepeat;
    /**
     * volatile so the worker sees the null written by stop without taking the lock.
     */
    private volatile Thread mThread;

    public ThreadTimer(long period) {
        this(period, true);
    }

    public ThreadTimer(long period, boolean repeat) {
        mPeriod = period;
        mRepeat = repeat;
    }

    public abstract void onTick();

    public synchronized void start() {
        if (mThread != null) {
            return;
        }
        mThread = new Thread("ThreadTimer") {
            @Override
            public void run() {
                // Comparing with this, not with null, makes a stopped worker exit even after a
                // later start has installed a new thread, so two workers never tick together.
                while (mThread == this) {
                    try {
                        Thread.sleep(mPeriod);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // stop can land after the sleep has ended normally, so the identity is checked
                    // again before ticking.
                    if (mThread != this) {
                        return;
                    }
                    onTick();
                    if (!mRepeat) {
                        // One-shot mode clears the field under the lock so start can run again.
                        // The identity check keeps a thread installed by stop and start during
                        // onTick from being wiped.
                        synchronized (ThreadTimer.this) {
                            if (mThread == this) {
                                mThread = null;
                            }
                        }
                        return;
                    }
                }
            }
        };
        mThread.start();
    }

    public synchronized void stop() {
        Thread t = mThread;
        mThread = null;
        // When stop is called from inside onTick, the worker does not interrupt itself. The null
        // field ends its loop instead.
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
        }
    }
}
