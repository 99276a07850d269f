/*
 * Wraps the BP_MANUAL_RESULT_DELETE command. Any response reports true without reading the bundle,
 * and a timeout reports false with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class BPManualResultDeleteAction extends CommandAction<Boolean> {

    public BPManualResultDeleteAction(DeviceActionHandle commandHandle) {
        super("血压删除手动测量结果任务", CommandCode.BP_MANUAL_RESULT_DELETE, commandHandle);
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
