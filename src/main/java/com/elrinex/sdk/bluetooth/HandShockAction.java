/*
 * Sends the HAND_SHOCK command after a short pause and reports a Boolean: true when a reply
 * arrives with a handle set, false with a fixed connection-failure message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;
import android.util.Log;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class HandShockAction extends CommandAction<Boolean> {

    public HandShockAction(DeviceActionHandle handle) {
        super("握手", CommandCode.HAND_SHOCK, handle, 3);
    }

    @Override
    protected void perform() {
        // Waits 100 ms before sending; if the sleep is interrupted, the trace is printed and the
        // command is still sent.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.e("开始发送握手信号");
        super.perform();
    }

    @Override
    public void response(Bundle bundle) {

        Log.e("dfth_sdk", "handle-->" + mHandle);
        if (mHandle != null) {

            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {

        callBackData(false, "蓝牙连接失败");
    }
}
