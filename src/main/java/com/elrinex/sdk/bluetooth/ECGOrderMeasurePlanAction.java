/*
 * Sends SECG_ORDER_PLAN with the command bytes that mInputData encodes from the plan given to the
 * constructor. Any response counts as success, and a timeout delivers false with the current error
 * message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * 下发测量计划
 */
public class ECGOrderMeasurePlanAction extends CommandAction<Boolean> {
    private final ECGMeasurePlan mPlan;

    public ECGOrderMeasurePlanAction(ActionHandle handle, ECGMeasurePlan plan) {
        super("下发测量计划", CommandCode.SECG_ORDER_PLAN, handle);
        mPlan = plan;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected byte[] getCommand() {
        // The plan is encoded each time the command is built, so changes to the plan object before
        // sending are included.
        return mInputData.getCommandBytes(mPlan);
    }

    @Override
    protected void onTimeout() {
        callBackData(false, mErrorMessage);
    }
}
