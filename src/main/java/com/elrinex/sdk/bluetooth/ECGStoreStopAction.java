/*
 * Sends SECG_STOP_PLAN_MEASURE. Any response delivers true whatever the bundle holds, and a
 * timeout delivers false with the current error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 停止计划测量
 */
public class ECGStoreStopAction extends CommandAction<Boolean> {

    public ECGStoreStopAction(ActionHandle handle) {
        super("停止计划测量", CommandCode.SECG_STOP_PLAN_MEASURE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, mErrorMessage);
    }
}
