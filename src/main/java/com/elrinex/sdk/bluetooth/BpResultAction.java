/*
 * Completes a blood-pressure result with the device's user id and MAC address and the current time
 * zone, then saves it to the database and returns it. The timeout is 2000 ms. A null result is
 * neither saved nor answered.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.device.InnerDfthBpDevice;
import com.elrinex.sdk.model.bp.BpResult;

public class BpResultAction extends Action<BpResult, BpResult> {
    private final InnerDfthBpDevice mInnerDfthBpDevice;

    public BpResultAction(InnerDfthBpDevice device, BpResult result) {
        super("血压结果处理", 2000, result);
        mInnerDfthBpDevice = device;
    }

    @Override
    protected void perform() {
        if (mInputData != null) {
            mInputData.setUserId(mInnerDfthBpDevice.getUserId());
            mInputData.setMacAddress(mInnerDfthBpDevice.getMacAddress());
            mInputData.setTimeZone(TimeUtils.getTimeZone());
            DfthSDKManager.getManager().getDatabase().saveBPResult(mInputData);
            callBackData(mInputData, "");

        }
    }
}
