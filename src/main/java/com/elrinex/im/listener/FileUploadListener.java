/*
 * Callback for one file upload, reporting progress and whether it finally succeeded.
 */
package com.elrinex.im.listener;

public interface FileUploadListener {
    void onProgress(int progress);

    void onComplete(boolean success);
}
