/*
 * Download callbacks: an int progress value, and a success flag with the ECGResult.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 下载心电回调
 */
public interface ECGFileDownloadListener {

    void onProgress(int progress);

    void onComplete(boolean success, ECGResult ecgResult);
}
