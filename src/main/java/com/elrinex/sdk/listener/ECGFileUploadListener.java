/*
 * Upload callbacks that pass the ECGResult with each progress update and with the success flag.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

public interface ECGFileUploadListener{

    void onProgress(ECGResult ecgResult,int progress);

    void onComplete(ECGResult ecgResult,boolean success);
}
