package com.cyberix.dfth_threeinone.manager;

import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.upload.ECGFileUpload;
import com.elrinex.sdk.upload.ECGFileUploadTask;

/**
 * Uploads of single records started by hand, on their own queue. Tapping a record queues it;
 * tapping it again while it still waits takes it off the queue; a running upload goes on and
 * only gets the new listener.
 */
public class NewUploadManager {

    private static NewUploadManager sManager;
    private final ECGFileUpload mUpload = new ECGFileUpload();

    private NewUploadManager() {
        mUpload.startProcess();
    }

    public static synchronized NewUploadManager getInstance() {
        if (sManager == null) {
            sManager = new NewUploadManager();
        }
        return sManager;
    }

    /**
     * @return the record's task, or null when a waiting task was taken off the queue
     */
    public ECGFileUploadTask addOrRemoveTask(ECGResult result, ECGFileUploadListener listener) {
        ECGFileUploadTask task = mUpload.getTaskByResult(result, listener);
        if (task == null) {
            task = new ECGFileUploadTask(result, listener);
            mUpload.executeUpload(task);
        } else if (!task.isRunner()) {
            mUpload.releaseTask(task);
            return null;
        }
        return task;
    }

    /**
     * The record's queued or running task, which now reports to listener (null stops the reports);
     * null when the record has none.
     */
    public ECGFileUploadTask getStartTask(ECGResult result, ECGFileUploadListener listener) {
        return result == null ? null : mUpload.getTaskByResult(result, listener);
    }

    public String getUploadStatus(ECGFileUploadTask task) {
        return task.isRunner() ? "上传中..." + task.getCurrentProgress() + "%" : "等待上传";
    }
}
