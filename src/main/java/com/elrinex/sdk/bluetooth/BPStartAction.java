/*
 * Wraps the BP_START command. Any response reports true without reading the bundle, and a timeout
 * reports false with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class BPStartAction extends CommandAction<Boolean> {


    public BPStartAction(DeviceActionHandle commandHandle) {
        super("血压开始任务", CommandCode.BP_START, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        // Nothing is reported when mHandle is null.
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }
}
