package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * Sends a measurement plan to the device. The response reports the bundle's value boolean while a
 * handle is set, and a timeout reports false with 操作失败 instead of running the base timeout
 * handling.
 */
public class YSECGMeasurePlanAction extends CommandAction<Boolean> {
    private ECGMeasurePlan mPlan;

    public YSECGMeasurePlanAction(DeviceActionHandle handle, ECGMeasurePlan plan) {
        super("", CommandCode.YS_ECG_ORDER_PLAN, handle);
        this.mPlan = plan;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(bundle.getBoolean("value"), "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }

    @Override
    protected byte[] getCommand() {
        // The command bytes are built by the input object from the whole plan.
        return mInputData.getCommandBytes(mPlan);
    }
}
