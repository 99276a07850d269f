/*
 * Keeps a list of items behind a read-write lock and, once started, passes an iterator over them
 * to the subclass's onLoop: first after a delay, then on each tick of a periodic timer. add,
 * remove and size each take the lock. stopLoop raises a generation counter, clears the items and
 * drops the timer. Because of the counter, a delayed start that was scheduled before the stop
 * returns without running. The mStart flag and the mTimer reference together make sure only one
 * timer is created per started loop.
 */
package com.elrinex.sdk.collections;

import com.elrinex.sdk.Others.Utils.ThreadTimer;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class DiseaseQueue<T> {

    private List<T> mDatas;
    private final ReentrantReadWriteLock mLock;
    private boolean mStart;
    private ThreadTimer mTimer;
    /**
     * Raised by stopLoop, and compared by each delayed start against the value it captured, so a
     * stop issued during the delay cancels that start.
     */
    private volatile int mGeneration;

    public DiseaseQueue() {
        mDatas = Collections.synchronizedList(new ArrayList<T>());
        mLock = new ReentrantReadWriteLock();
    }

    public void add(T data) {
        try {
            mLock.writeLock().lock();
            mDatas.add(data);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public int size() {
        try {
            mLock.readLock().lock();
            return mDatas.size();
        } finally {
            mLock.readLock().unlock();
        }
    }

    public void remove(final List<T> removes) {
        try {
            mLock.writeLock().lock();
            mDatas.removeAll(removes);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Has no effect only after a previous start's delay has elapsed, because mStart is set inside
     * the delayed task and not here.
     */
    public void startLoop(final long delay, final long period) {
        if (!mStart) {
            final int generation = mGeneration;
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object result) throws Exception {
                    // For example, if the task captured 0 and stopLoop has since raised the field
                    // to 1, the task returns without starting the loop or the timer.
                    if (generation != mGeneration) {
                        return;
                    }
                    mStart = true;
                    loop();
                    startPeriod(period);
                }
            }, delay);
        }
    }

    private void startPeriod(final long period) {
        // The null check stops a second delayed start from creating a second timer while the first
        // is still live.
        if (mTimer == null && mStart) {
            mTimer = new ThreadTimer(period) {
                @Override
                public void onTick() {
                    if (mStart) {
                        loop();
                    }
                }
            };
            mTimer.start();
        }
    }

    public void stopLoop() {
        // This is raised before the clear, so a delayed start that is already scheduled sees the
        // new value and returns.
        mGeneration++;
        try {
            mLock.writeLock().lock();
            mDatas.clear();
        } finally {
            mLock.writeLock().unlock();
        }
        mStart = false;
        if (mTimer != null) {
            mTimer.stop();
            // allow a later startLoop to create a new timer
            mTimer = null;
        }
    }

    /**
     * The read lock is held for the whole onLoop call, so add, remove and stopLoop block until the
     * subclass finishes iterating.
     */
    private void loop() {
        try {
            mLock.readLock().lock();
            onLoop(mDatas.iterator());
        }finally {
            mLock.readLock().unlock();
        }
    }

    protected abstract void onLoop(Iterator<T> datas);

}
