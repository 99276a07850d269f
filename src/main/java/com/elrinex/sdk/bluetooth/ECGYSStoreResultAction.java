/*
 * Finishes a stored ECG measurement: it stops the vibrator, resets the saved measure time to 0 and
 * tells the upload manager that a piece is done. It then loads the ECGResult stored under the
 * input's start measure time and delivers it.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGOtherInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * ECG测量结果
 */
public class ECGYSStoreResultAction extends ECGResultAction {

    public ECGYSStoreResultAction(ECGParamsConfig params, ECGMeasureInfo measureInfo, ECGProcessor processor, ECGOtherInfo info, String userId) {
        super(params, measureInfo, processor, info, userId);
    }

    @Override
    protected void perform() {
        SdkApp.stopVibrator();
        SdkApp.saveMeasureTime(0);
        ECGFileUploadManager.getManager().pieceDone();
        // The lookup key is the input's start measure time, so the result delivered is whatever
        // record the database holds for that time.
        ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResult(mInputData.getStartMeasureTime());
        callBackData(ecgResult, "");
    }
}
