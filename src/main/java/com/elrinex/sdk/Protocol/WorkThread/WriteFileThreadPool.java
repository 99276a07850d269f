/*
 * Lazily creates one shared instance that wraps a single-thread pool, so submitted runnables run
 * one at a time in submission order.
 */
package com.elrinex.sdk.Protocol.WorkThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WriteFileThreadPool
{
    private ExecutorService mPool;
    private static WriteFileThreadPool mInstance;

    private WriteFileThreadPool() {
        mPool = Executors.newFixedThreadPool(1);
    }

    public static WriteFileThreadPool getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (WriteFileThreadPool.class) {
            if (mInstance == null) {
                mInstance = new WriteFileThreadPool();
            }
        }
        return mInstance;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }

}
