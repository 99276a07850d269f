/*
 * Sends the ECG_STOP command and reports a Boolean through callBackData: true with an empty
 * message when a reply arrives, false with mErrorMessage on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class ECGStopAction extends CommandAction<Boolean> {

    public ECGStopAction(DeviceActionHandle handle) {

        // Uses the three-argument CommandAction constructor, unlike the LED and start actions,
        // which pass an extra number.
        super("心电停止指令", CommandCode.ECG_STOP, handle);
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
