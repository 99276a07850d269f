/*
 * Names each new thread with the given prefix and a counter. The atomic counter starts at 0 and is
 * incremented before use, so concurrent calls get distinct numbers starting at 1.
 */
package com.elrinex.sdk.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称编号创建线程（name-1、name-2 ...）。
 */
public class DfthThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DfthThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mName + "-" + mCount.incrementAndGet());
    }
}
