/*
 * Runs raw ECG upload tasks through one dispatcher thread and a five-thread pool, in the same way
 * as the file uploader, except that executeUpload first empties the queue. A plain submission
 * therefore discards every queued task, including ones already handed to the executor, and
 * notifies each one so its syncUpload caller returns; only the newest task remains queued.
 * syncUpload adds its task without clearing and blocks until the task is released or the uploader
 * stops. Tasks stay queued while they run and leave through releaseTask, which removes every equal
 * entry.
 */
package com.elrinex.sdk.upload;

import com.elrinex.watch.LockLinkedList;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECGRawUpload implements Upload<ECGRawUploadTask>, Runnable {
    protected LockLinkedList<ECGRawUploadTask> mTasks = new LockLinkedList<>(100);
    protected final ExecutorService mExecutor = Executors.newFixedThreadPool(5);
    protected boolean mStart;
    @Override
    public void executeUpload(ECGRawUploadTask task) {
        Iterator<ECGRawUploadTask> cleared;
        synchronized (mTasks) {
            // iterator() walks a copy, so it still yields the old tasks after clear().
            cleared = mTasks.iterator();
            mTasks.clear();
        }
        // Notifying outside the queue lock lets syncUpload callers of the dropped tasks find them
        // no longer queued and return.
        while (cleared.hasNext()) {
            ECGRawUploadTask oldTask = cleared.next();
            synchronized (oldTask) {
                oldTask.notifyAll();
            }
        }

        // The queue is cleared even while stopped, so a call on a stopped uploader empties the
        // queue but queues nothing.
        if (!mStart) {
            return;
        }
        synchronized (mTasks) {
            mTasks.addObject(task);
            wakeWaiters();
        }
    }

    private void removeTasks(ECGRawUploadTask task) {
        synchronized (this) {
            Iterator<ECGRawUploadTask> its = mTasks.iterator();
            while (its.hasNext()) {
                ECGRawUploadTask uploadTask  = its.next();
                // Matches by equals, so all entries equal to the released task go, and each one's
                // waiter is notified.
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
    protected ECGRawUploadTask getNextTask() {
        Iterator<ECGRawUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            ECGRawUploadTask task = iterator.next();
            // Skips tasks already submitted, and any task whose equal twin is still running.
            if (!task.mRunner && !isEqualTaskRunning(task)) {
                return task;
            }
        }
        return null;
    }

    private boolean isEqualTaskRunning(ECGRawUploadTask uploadTask) {
        Iterator<ECGRawUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            ECGRawUploadTask task = iterator.next();
            if (task == uploadTask) continue;
            if (task.equals(uploadTask) && task.mRunner) return true;
        }
        return false;
    }

    private boolean isQueued(ECGRawUploadTask uploadTask) {
        Iterator<ECGRawUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            // Identity check, since syncUpload waits for its own instance only.
            if (iterator.next() == uploadTask) return true;
        }
        return false;
    }

    @Override
    public void syncUpload(ECGRawUploadTask task) {
        if (!mStart) {
            return;
        }
        synchronized (mTasks) {
            mTasks.addObject(task);
            wakeWaiters();
        }
        // The wait ends when releaseTask removes the task or stopProcess clears mStart. The
        // wake-ups of later submissions only recheck.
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
            // A new dispatcher starts only when switching from stopped to started.
            Thread t = new Thread(this);
            t.start();
        }
    }

    @Override
    public void stopProcess() {
        mStart = false;
        // Lets the dispatcher see mStart false and exit, and releases blocked syncUpload callers.
        wakeWaiters();
    }

    private void wakeWaiters() {

        synchronized (this) {
            notifyAll();
        }

        Iterator<ECGRawUploadTask> it = mTasks.iterator();
        while (it.hasNext()) {
            ECGRawUploadTask task = it.next();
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
                ECGRawUploadTask task;
                synchronized (this) {
                    task = getNextTask();
                    if (task == null) {
                        // Sleeps until a submission or stop calls wakeWaiters, then searches
                        // again.
                        wait();
                    }
                }

                if (task != null) {
                    // Marked before submission so the next pass skips it while it stays queued.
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
    public void releaseTask(ECGRawUploadTask task) {
        removeTasks(task);
    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }
}
