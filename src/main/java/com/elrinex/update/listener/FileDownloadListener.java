/*
 * Callback interface receiving download progress percentages and a final success flag.
 */
package com.elrinex.update.listener;

public interface FileDownloadListener {
    void onProgress(int progress);
    void onComplete(boolean success);
}
