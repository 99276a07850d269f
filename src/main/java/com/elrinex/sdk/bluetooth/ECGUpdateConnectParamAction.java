/*
 * Sends the update-connection-parameters command with one byte, which the sync action sets to 1
 * before a transfer and 0 after it. Any response reports true while a handle is set, and a timeout
 * sets 获取失败 as the error before the base timeout handling runs.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class ECGUpdateConnectParamAction extends CommandAction<Boolean> {
    private byte param;

    public ECGUpdateConnectParamAction(DeviceActionHandle handle, byte param) {
        super("更新连接参数", CommandCode.UPDATE_DEVICE_CONNECT_PARAM, handle);
        this.param = param;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        mErrorMessage = "获取失败";
        super.onTimeout();
    }

    @Override
    protected byte[] getCommand() {
        // The command bytes are built by the input object from the single param byte.
        return mInputData.getCommandBytes(param);
    }
}
