/*
 * Wraps the BP_CLOSE_VOICE command. Any response reports true without reading the bundle, and a
 * timeout reports false with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class BPCloseVoiceAction extends CommandAction<Boolean> {

    public BPCloseVoiceAction(DeviceActionHandle commandHandle) {
        super("血压关闭语音任务", CommandCode.BP_CLOSE_VOICE, commandHandle);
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
