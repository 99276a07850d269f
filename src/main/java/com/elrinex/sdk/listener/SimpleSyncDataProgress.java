/*
 * Adds a stop flag and main-thread delivery of progress on top of SyncDataProgress; subclasses
 * supply syncDataProgress.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

public abstract  class SimpleSyncDataProgress implements SyncDataProgress {
    /**
     * Volatile, so a stop() on one thread is seen by isStop() on another.
     */
    private volatile boolean stop;

    public void stop(){
        this.stop = true;
    }

    public boolean isStop() {
        return stop;
    }

    public void progress(int progress) {
        // syncDataProgress runs on the main thread, not on the caller's.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                syncDataProgress(progress);
            }
        });
    }
}
