/*
 * Wraps the BP_DEVICE_STATUS query. The BpStatus read from the response bundle is reported, and a
 * timeout reports null with an error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpStatus;

public class BPDeviceStatusAction extends CommandAction<BpStatus> {


    public BPDeviceStatusAction(DeviceActionHandle commandHandle) {
        super("血压设备状态任务", CommandCode.BP_DEVICE_STATUS, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A missing BpStatus entry gives null, and that null is passed on with an empty
            // message.
            BpStatus bpStatus = (BpStatus) bundle.getSerializable("BpStatus");
            callBackData(bpStatus, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "操作失败");
    }
}
