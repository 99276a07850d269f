/*
 * Sends a Wi-Fi configuration command built from caller-supplied strings to every device behind a
 * central handle and reports the outcome as a Boolean. perform checks for a handle, binds this
 * action as the listener for WIFI_CONFIG replies, then writes the command. A reply, a timeout or
 * destroy ends the flow, and destroy drops the handle so later replies are ignored.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class WifiConfigAction extends Action<CentralDeviceActionHandle, Boolean> implements DeviceActionHandle.CommandEventListener {

    private CentralDeviceActionHandle mHandle;
    private String[] mDatas;

    public WifiConfigAction(CentralDeviceActionHandle handle, String[] data) {
        super("", 60000L, handle);
        mDatas = data;
        mHandle = handle;
    }

    @Override
    public void response(Bundle data) {
        if (mHandle != null) {
            // A config_recv of 0 counts as success; Bundle.getInt also returns 0 when the key is
            // absent, so a reply without the key is reported as true.
            callBackData(data.getInt("config_recv") == 0, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }

    protected byte[] getCommand() {
        return CommandCode.WIFI_CONFIG.getCommandBytes(mDatas);
    }

    @Override
    protected void destroy() {
        mHandle = null;
    }

    @Override
    protected void perform() {
        if (mHandle == null) {
            // With no handle the action stops with this message instead of sending anything.
            mErrorMessage = "蓝牙未连接";
            stop();
        } else {
            sendCommand();
        }
    }

    private void sendCommand() {
        byte[] command = getCommand();
        // Binding before the write means a reply that comes back at once already finds this
        // listener.
        mHandle.bindEventListener(CommandCode.WIFI_CONFIG, this);
        mHandle.writeAllDevice(command);
    }
}
