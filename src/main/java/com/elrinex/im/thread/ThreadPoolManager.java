/*
 * Base for dispatchers that queue tasks of type H in a bounded LockLinkedList. One drain thread
 * takes them and passes each to the subclass's executeTask, which can submit work to the protected
 * fixed pool. stop clears the queue, interrupts the drain thread and shuts the pool down. If a
 * task is then taken, the pool is rebuilt with the same size. Subclasses also define sendSyncTask
 * and may use waitThread to block on a task.
 */
package com.elrinex.im.thread;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度：异步任务放入队列，由后台线程逐个取出并交给子类执行
 */
public abstract class ThreadPoolManager<H> {

    protected ExecutorService mThreadPool;
    /**
     * 3 * 60 * 1000 = 180000 ms, the longest waitThread blocks on a Runnable's monitor.
     */
    private static final int WAIT_TIME = 3 * 60 * 1000;


    private class PoolRunnable implements Runnable {
        @Override
        public void run() {
            // An interrupt during the queue wait is re-asserted inside LockLinkedList, so this
            // condition sees it and the drain thread exits.
            while (!Thread.currentThread().isInterrupted()) {
                H task = getAsyncTask();
                // getAsyncTask prints and swallows exceptions, returning null, so an empty-queue
                // failure or a cleared queue just loops again.
                if (task == null) {
                    continue;
                }
                // After stop, a newly taken task finds the pool shut down and gets a fresh pool of
                // mPoolSize threads.
                if (mThreadPool.isShutdown()) {
                    mThreadPool = Executors.newFixedThreadPool(mPoolSize);
                }
                executeTask(task);
            }
        }
    }

    public void addAnyncTask(H task) {
        // A task already waiting in the queue is not added twice; start runs on every add but
        // creates the thread only when none exists.
        if (!mAsyncTasks.contains(task)) {
            mAsyncTasks.addObject(task);
            start();
        }

    }

    private H getAsyncTask() {
        H task = null;
        try {
            task = mAsyncTasks.getObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * 启动执行线程
     */
    public void start() {
        // 防止多次创建
        if (mPoolThread == null) {
            // stop resets this field to null, so the first add after a stop starts a new drain
            // thread.
            mPoolThread = new Thread(new PoolRunnable());
            mPoolThread.start();
        }
    }

    public void stop() {
        if (mPoolThread != null) {
            // Clearing first makes a woken drain loop receive null instead of a task; the
            // interrupt then ends the loop.
            mAsyncTasks.clear();
            mPoolThread.interrupt();
            mPoolThread = null;
            // shutdown lets already submitted tasks finish but rejects new submissions until
            // PoolRunnable rebuilds the pool.
            mThreadPool.shutdown();
        }
    }

    /**
     * 这个线程是用于后台执行执行队列里面的异步线程的
     */
    private Thread mPoolThread;

    protected abstract void executeTask(H runnable);

    public static final int TYPE_FIFO = 0;
    public static final int TYPE_LIFO = 1;
    /**
     * 默认最大线程池数
     */
    private static final int MAX_POOL_SIZE = 10;
    /**
     * 默认最小线程池数
     */
    private static final int MIN_POOL_SIZE = 1;
    /**
     * 异步任务出队入队规则：TYPE_FIFO 或 TYPE_LIFO
     */
    private int mType;
    /**
     * 异步任务队列，待执行的任务会被放进去
     */
    private LockLinkedList<H> mAsyncTasks;
    /**
     * 记录单次开启线程池的线程数
     */
    private int mPoolSize;
    private static final String TAG = "ThreadPoolManager";

    public ThreadPoolManager(int type, int threadCount) {
        // Any type other than TYPE_FIFO becomes TYPE_LIFO.
        mType = type == TYPE_FIFO ? TYPE_FIFO : TYPE_LIFO;
        // threadCount is clamped to 1..10: for example, 0 gives 1, 4 stays 4 and 16 gives 10.
        mPoolSize = threadCount > MIN_POOL_SIZE ? threadCount : MIN_POOL_SIZE;
        mPoolSize = mPoolSize > MAX_POOL_SIZE ? MAX_POOL_SIZE : mPoolSize;
        mThreadPool = Executors.newFixedThreadPool(mPoolSize);
        mAsyncTasks = new LockLinkedList<>(100);
    }

    /**
     * 添加同步执行的任务
     */
    public abstract void sendSyncTask(H runnable);

    @SuppressWarnings("unchecked")
    protected void waitThread(H h) {
        {
            try {
                // An AsyncTask is blocked on with get(); a Runnable is waited on through its own
                // monitor for up to WAIT_TIME, so only a notify on that same object ends the wait
                // early. Any exception is printed and ignored.
                if (h instanceof AsyncTask) {
                    ((AsyncTask) h).get();
                }
                if (h instanceof Runnable) {
                    synchronized (h) {
                        ((Runnable) h).wait(WAIT_TIME);// 这个异步执行，最长等待3分钟
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ExecutorService getThreadPool() {
        return mThreadPool;
    }
}
