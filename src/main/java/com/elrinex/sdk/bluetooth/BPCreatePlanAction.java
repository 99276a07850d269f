/*
 * Wraps the BP_CREATE_PLAN command with a plan payload. The command bytes are built from the
 * stored plan, the response reports the device's BpSetPlanOk flag, and a timeout reports false.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

@StatusAction
public class BPCreatePlanAction extends CommandAction<Boolean> {

    private BpPlan mPlan;

    public BPCreatePlanAction(DeviceActionHandle commandHandle, BpPlan plan) {
        super("血压下发测量计划任务", CommandCode.BP_CREATE_PLAN, commandHandle);
        mPlan = plan;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(bundle.getBoolean("BpSetPlanOk"), "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }

    @Override
    protected byte[] getCommand() {
        // Supplies bytes that carry mPlan, built by the input data object from the plan given to
        // the constructor.
        return mInputData.getCommandBytes(mPlan);
    }
}
