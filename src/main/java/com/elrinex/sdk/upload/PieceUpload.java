/*
 * Saves each ECG slice and uploads slices one at a time, in queue order, on its own worker thread,
 * retrying failures with a configured delay. process() stores the slice, interrupts the worker,
 * and queues a PieceUploadTask. run() peeks at the head task, runs it on a single-thread executor
 * and blocks for the result. It removes the task only once hasUploaded() is true. Without a
 * network the worker waits on this monitor until a network-change event wakes it. process() does
 * nothing until startProcess has set mStart.
 */
package com.elrinex.sdk.upload;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.watch.LockLinkedList;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.thread.DfthThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传片段信息
 */
public class PieceUpload implements Upload<PieceUploadTask>, Runnable {

    /**
     * 上传任务
     */
    private final LockLinkedList<PieceUploadTask> mTasks = new LockLinkedList<>(100);
    /**
     * 执行上传任务的线程池
     */
    private ExecutorService mExecutor;
    /**
     * 当前执行中的上传任务
     */
    private Future mFuture;
    /**
     * The worker started by startProcess. run() loops only while this names its own thread;
     * stopProcess and interrupt() interrupt it.
     */
    private volatile Thread mCurrentThread;
    /**
     * 片段数据库
     */
    private DfthLocalDatabase mDatabase;

    private volatile boolean mStart;

    /**
     * Counts retries for sleepTime. interrupt() and stopProcess reset it to 0, which restarts the
     * delay schedule.
     */
    private int mIndex;

    public PieceUpload(DfthLocalDatabase database) {
        mDatabase = database;
    }

    public void process(ECGSlice slice, ECGParamsConfig deviceConfig) {
        if (isProcessing()) {
            // 存储片段到数据库
            mDatabase.saveECGSlice(slice);
            // The interrupt wakes a paused, sleeping or blocked worker and resets the retry count.
            // If it lands during mFuture.get, the InterruptedException path skips the back-off, so
            // the head task is retried at once.
            interrupt();
            executeUpload(new PieceUploadTask(slice, deviceConfig));
        }
    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }

    @Override
    public void syncUpload(PieceUploadTask task) {
    }

    @Override
    public void executeUpload(PieceUploadTask task) {
        mTasks.addObject(task);
    }

    @Override
    public void releaseTask(PieceUploadTask task) {
    }

    @Override
    public void startProcess() {
        if (!mStart) {
            mStart = true;
            // After a restart, mCurrentThread names the new worker, so the loop in any older
            // thread exits.
            Thread worker = new Thread(this);
            mCurrentThread = worker;
            worker.start();
        }
    }

    @Override
    public void stopProcess() {
        // The notify and interrupt wake the worker wherever it blocks. Cancelling the future and
        // shutting down the executor end a running task. Setting mExecutor to null makes the next
        // run() build a new executor.
        mIndex = 0;
        mStart = false;
        mTasks.clear();
        continueProcess();
        Thread worker = mCurrentThread;
        if (worker != null) {
            worker.interrupt();
        }
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        mExecutor = null;
    }

    @Override
    public boolean isProcessing() {
        return mStart;
    }

    /**
     * 依次上传队首片段，无网络时等待，失败后按配置间隔重试
     */
    @Override
    public void run() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor(new DfthThreadFactory(getClass().getSimpleName()));
        }
        while (mStart && mCurrentThread == Thread.currentThread()) {
            try {
                // The head is peeked, not removed, so a failing task stays first and later slices
                // wait behind it.
                final PieceUploadTask task = mTasks.getObjectNoRemove();
                if (task != null) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        pause();
                        continue;
                    }
                    mFuture = mExecutor.submit(task);
                    Log.e("PieceUpload", task.toString());
                    mFuture.get();// 阻塞
                    if (task.hasUploaded()) {
                        mTasks.removeObject(task);
                    } else {
                        // Each failed attempt sleeps for sleepTime(), which also advances mIndex.
                        Thread.sleep(sleepTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An interrupt skips the back-off sleep so the worker retries at once. Other
                // errors back off, unless processing has stopped.
                if (!(e instanceof InterruptedException) && mStart) {
                    try {
                        Thread.sleep(sleepTime());
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
        // Only the current worker unregisters, so an old thread finishing after a restart does not
        // remove the subscription the new worker depends on.
        if (mCurrentThread == Thread.currentThread())
            EventBus.getDefault().unregister(this);
    }

    private void pause() {
        synchronized (this) {
            try {
                // Waits with no timeout; continueProcess, a network event or an interrupt ends it.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void continueProcess() {
        synchronized (this) {
            notifyAll();
        }
    }

    private long sleepTime() {
        // Picks the delay from the configured re-upload times by mIndex, then increments mIndex
        // for the next failure.
        long time = ArrayUtils.getTime(mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgPieceReUploadTime);
        mIndex++;
        return time;
    }

    private void interrupt() {
        if (mCurrentThread != null) {
            continueProcess();
            mCurrentThread.interrupt();
            mIndex = 0;
        }
    }

    /**
     * Runs on an EventBus background thread and wakes a paused worker only if the network is now
     * available.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDfthMessageEvent(DfthMessageEvent messageEvent) {
        if (messageEvent.getEventName().equals(EventName.NETWORK_CHANGED_EVENT) && NetworkUtils.isNetworkAvailable()) {
            continueProcess();
        }
    }

}
