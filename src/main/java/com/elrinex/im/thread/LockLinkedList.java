/*
 * Bounded blocking queue built on a LinkedList guarded by one monitor object. Producers wait when
 * it is full and consumers wait when it is empty, each in a single wait of at most mWaitTime ms.
 * Every add or take wakes all waiters. Clearing nulls the list, so later takes return null and the
 * next add creates a fresh list.
 */
package com.elrinex.im.thread;

import java.util.LinkedList;

public class LockLinkedList<T> {

    private LinkedList<T> mQuene = new LinkedList<>();
    private int mBufferSize = 100;
    private Object mLock = new Object();
    private long mWaitTime;

    public LockLinkedList(int bufferSize, long waitTime) {
        this.mBufferSize = bufferSize;
        mWaitTime = waitTime;
    }

    public LockLinkedList(int bufferSize) {
        // Integer.MAX_VALUE ms is 2147483647 ms, about 24.8 days, so waits are effectively
        // unbounded.
        this(bufferSize, Integer.MAX_VALUE);
    }

    public void addObject(T item) {
        synchronized (mLock) {
            if (mQuene != null) {
                if (mQuene.size() >= mBufferSize) {
                    try {
                        // After one wait, whether notified or timed out, the item is appended
                        // anyway, so the size can exceed mBufferSize.
                        mLock.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

            } else {
                // A cleared queue is recreated on the next add without any wait, since it starts
                // empty.
                mQuene = new LinkedList<>();
            }

            mQuene.addLast(item);
            mLock.notifyAll();
        }

    }

    public T getObject() throws Exception {
        synchronized (mLock) {
            if (mQuene != null) {
                if (mQuene.size() <= 0) {
                    try {
                        // If the list is still empty after this single wait, removeFirst throws
                        // NoSuchElementException, which the throws Exception clause lets
                        // propagate.
                        mLock.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

                // Waking producers here is safe before the removal, because they cannot run until
                // this thread leaves the synchronized block.
                mLock.notifyAll();
            } else {
                return null;
            }
            // wait releases the lock, so clear may have nulled the list meanwhile; this second
            // check turns that case into a null result.
            if (mQuene != null) {
                return mQuene.removeFirst();
            } else {
                return null;
            }
        }
    }

    public void clear() {
        synchronized (mLock) {
            if (mQuene != null) {
                mQuene.clear();
                // Nulling the list rather than only emptying it lets takers woken by this
                // notifyAll return null at their second check.
                mQuene = null;
                mLock.notifyAll();
            }

        }
    }

    public boolean contains(T obj) {
        synchronized (mLock) {
            if (mQuene != null && mQuene.contains(obj)) {
                return true;
            }
            return false;
        }
    }

    public int size() {
        // Reads without the lock, so under concurrent use the count may be stale.
        return mQuene == null ? 0 : mQuene.size();
    }
}
