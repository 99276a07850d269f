/*
 * Finishes a blood glucose reading: it stamps the result with the current time zone and a level
 * from GluProcess, saves it, starts an upload and delivers the result without waiting for the
 * upload. With null input nothing is saved and no callback is made.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.glu.GluProcess;
import com.elrinex.sdk.device.InnerGluDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UploadGluDataResponse;

/**
 * 血糖处理结果
 */
public class GluResultAction extends Action<GluResult, GluResult> {

    public GluResultAction(InnerGluDevice mDevice, GluResult result) {
        super("血血糖结果处理", 2000, result);
    }

    @Override
    protected void perform() {
        if (mInputData != null) {
            mInputData.setUserId(mInputData.getUserId());
            mInputData.setMacAddress(mInputData.getMacAddress());
            mInputData.setTimeZone(TimeUtils.getTimeZone());
            // The level is computed from the reading itself and saved with it, so the first stored
            // copy already carries it.
            mInputData.setLevel(GluProcess.calcLevel(mInputData));
            DfthSDKManager.getManager().getDatabase().saveGluData(mInputData);
            uploadData(mInputData);
            callBackData(mInputData, "");
        }
    }

    /**
     * Runs asynchronously; only a response with result code 0 and data present writes the server
     * id and upload flag 1 back onto the same object and saves it again.
     */
    private void uploadData(GluResult result) {
        DfthSDKManager.getManager().getDfthService().uploadGluData(result).asyncExecute(new DfthServiceCallBack<UploadGluDataResponse>() {
            @Override
            public void onResponse(DfthServiceResult<UploadGluDataResponse> data) {
                if (data.mResult == 0 && data.mData != null) {
                    result.setResultId(data.mData.id);
                    result.setIsUpload(1);
                    DfthSDKManager.getManager().getDatabase().saveGluData(result);
                }
            }
        });
    }
}
