/*
 * Queues ECG file upload tasks and runs them on a pool of five threads, fed by one dispatcher
 * thread that startProcess launches. Callers submit with executeUpload, which returns at once, or
 * with syncUpload, which blocks until its task leaves the queue or the uploader stops; both drop
 * the task while stopped. The dispatcher takes the first task not yet marked running whose equal
 * twin is not running, marks it and submits it. A task stays in mTasks while it runs and leaves
 * only through releaseTask. The dispatcher waits on this uploader's monitor, and synchronous
 * callers wait on their own task's monitor.
 */
package com.elrinex.sdk.upload;

import com.elrinex.watch.LockLinkedList;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECGFileUpload implements Upload<ECGFileUploadTask>, Runnable {
    /**
     * Holds both waiting and running tasks; each task's mRunner flag tells them apart.
     */
    protected LockLinkedList<ECGFileUploadTask> mTasks = new LockLinkedList<>(100);
    protected final ExecutorService mExecutor = Executors.newFixedThreadPool(5);
    /**
     * Set by startProcess and cleared by stopProcess; clearing it ends the dispatcher loop and
     * releases blocked syncUpload callers.
     */
    protected boolean mStart;

    public ECGFileUpload() {
    }

    @Override
    public void executeUpload(ECGFileUploadTask task) {
        // A task submitted while stopped is dropped, not held for a later start.
        if (!mStart) {
            return;
        }

        synchronized (mTasks) {
            mTasks.addObject(task);
            // Wakes the dispatcher so it can pick up the new task at once.
            wakeWaiters();
        }
    }


    private void removeTasks(ECGFileUploadTask task) {
        synchronized (this) {
            Iterator<ECGFileUploadTask> its = mTasks.iterator();
            while (its.hasNext()) {
                ECGFileUploadTask uploadTask  = its.next();
                // Matches by equals, so every queued task equal to the given one is removed, not
                // just the same instance, and each one's syncUpload waiter is notified.
                if (uploadTask.equals(task)) {
                    its.remove();
                    synchronized (uploadTask) {
                        uploadTask.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * @return null说明没有拿到
     */
    protected ECGFileUploadTask getNextTask() {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            ECGFileUploadTask task = iterator.next();
            // Tasks already handed to the executor stay queued with mRunner set, so they are
            // skipped here; a running equal task also holds back its twins, so two equal uploads
            // never run together.
            if (!task.mRunner && !isEqualTaskRunning(task)) {
                return task;
            }
        }
        return null;
    }

    private boolean isEqualTaskRunning(ECGFileUploadTask uploadTask) {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            ECGFileUploadTask task = iterator.next();
            // Skips the candidate itself so it is compared only with other entries.
            if (task == uploadTask) continue;
            if (task.equals(uploadTask) && task.mRunner) return true;
        }
        return false;
    }

    private boolean isQueued(ECGFileUploadTask uploadTask) {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            // Compares by identity, because syncUpload waits for its own instance even when other
            // queued tasks are equal to it.
            if (iterator.next() == uploadTask) return true;
        }
        return false;
    }

    @Override
    public void syncUpload(ECGFileUploadTask task) {
        if (!mStart) {
            return;
        }
        synchronized (mTasks) {
            mTasks.addObject(task);
            wakeWaiters();
        }
        // The wait ends when releaseTask removes the task and notifies it, or when stopProcess
        // clears mStart. The wake-ups that wakeWaiters() sends on later submissions only recheck.
        synchronized (task) {
            try {
                while (mStart && isQueued(task)) {
                    task.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }


    @Override
    public void startProcess() {
        if (!mStart) {
            mStart = true;
            // A dispatcher thread starts only on the switch from stopped to started; further calls
            // while running do nothing.
            Thread t = new Thread(this);
            t.start();
        }
    }

    @Override
    public void stopProcess() {
        mStart = false;
        // Wakes the dispatcher so it sees mStart false and exits, and wakes syncUpload callers so
        // they return.
        wakeWaiters();
    }

    private void wakeWaiters() {

        synchronized (this) {
            notifyAll();
        }

        Iterator<ECGFileUploadTask> it = mTasks.iterator();
        while (it.hasNext()) {
            ECGFileUploadTask task = it.next();
            synchronized (task) {
                task.notifyAll();
            }
        }
    }

    @Override
    public boolean isProcessing() {
        return mStart;
    }

    @Override
    public void run() {
        while (mStart) {
            try {
                ECGFileUploadTask task;
                synchronized (this) {
                    task = getNextTask();
                    if (task == null) {
                        // With nothing runnable, the dispatcher sleeps until wakeWaiters notifies
                        // this monitor; it then loops back to look again.
                        wait();
                    }
                }

                if (task != null) {
                    // Marking the task before submitting it stops the next pass from picking it
                    // again.
                    task.mRunner = true;
                    task.mUpload = this;
                    mExecutor.submit(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void releaseTask(ECGFileUploadTask task) {
        removeTasks(task);
    }

    public ECGFileUploadTask getTaskByResult(ECGResult result, ECGFileUploadListener listener) {
        synchronized (this) {
            Iterator<ECGFileUploadTask> its = mTasks.iterator();
            while (its.hasNext()) {
                ECGFileUploadTask uploadTask  = its.next();
                // The first task with the same measure end time wins and gets the given listener
                // attached; null means no queued task matched.
                if (uploadTask.mResult.getMeasureEndTime() == result.getMeasureEndTime()) {
                    uploadTask.mListener = listener;
                    return uploadTask;
                }
            }
        }
        return null;
    }

    public ECGFileUploadTask getTaskByResult(ECGResult ecgResult) {

        synchronized (this) {
            Iterator<ECGFileUploadTask> its = mTasks.iterator();
            while (its.hasNext()) {
                ECGFileUploadTask uploadTask  = its.next();
                if (uploadTask.mResult.getMeasureEndTime() == ecgResult.getMeasureEndTime()) {
                    return uploadTask;
                }
            }
        }
        return null;

    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }
}
