/*
 * Same upload callbacks as the ECG file listener, but carrying an ECGRawResult instead.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGRawResult;

public interface ECGRawFileUploadListener {

    void onProgress(ECGRawResult ecgResult, int progress);

    void onComplete(ECGRawResult ecgResult, boolean success);

}
