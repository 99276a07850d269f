/*
 * Sends SECG_STOP_TRANS_DATA. Any response delivers true, and a timeout delivers false with the
 * current error message instead of leaving the result unset.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 停止同步数据
 */
public class ECGStopSyncDataAction extends CommandAction<Boolean> {

    public ECGStopSyncDataAction(ActionHandle handle) {
        super("停止同步数据", CommandCode.SECG_STOP_TRANS_DATA, handle);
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
