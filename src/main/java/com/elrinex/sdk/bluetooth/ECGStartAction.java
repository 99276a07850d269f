/*
 * Sends the ECG_START command and reports a Boolean through callBackData: true with an empty
 * message when a reply arrives, false with mErrorMessage on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class ECGStartAction extends CommandAction<Boolean> {

    public ECGStartAction(DeviceActionHandle handle) {
        super("心电开始任务", CommandCode.ECG_START, handle, 2);
    }

    @Override
    public void response(Bundle bundle) {

        // With no handle set, the reply is ignored and no callback is made.
        if (mHandle != null) {

            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {

        callBackData(false, mErrorMessage);
    }

}
