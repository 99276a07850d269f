/*
 * Declares start, stop and status calls plus per-task upload and release calls for T.
 */
package com.elrinex.sdk.upload;

public interface Upload<T extends UploadTask> {

    void startProcess();

    void stopProcess();

    boolean isProcessing();

    void syncUpload(T task);

    void executeUpload(T task);

    void releaseTask(T task);

    UploadTask getUploadTask();
}
