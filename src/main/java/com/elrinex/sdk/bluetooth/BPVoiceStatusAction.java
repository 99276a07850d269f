/*
 * Wraps the BP_VOICE_STATUS query. The BpVoiceStatus integer from the response is reported, and a
 * timeout reports -1 with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class BPVoiceStatusAction extends CommandAction<Integer> {


    public BPVoiceStatusAction(DeviceActionHandle commandHandle) {
        super("血压语音状态任务", CommandCode.BP_VOICE_STATUS, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Bundle.getInt gives 0 when BpVoiceStatus is absent, never the -1 that a timeout
            // reports.
            callBackData(bundle.getInt("BpVoiceStatus"), "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(-1, "操作失败");
    }
}
