/*
 * Disconnects a device handle. It completes with true when the handle reports DISCONNECTED, or
 * with false on timeout. It binds itself as a state listener before asking for the disconnect, so
 * the resulting state change is not missed, and it unbinds in both outcomes.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

@StatusAction
public class BluetoothDisconnectAction extends Action<DeviceActionHandle, Boolean> implements DfthDeviceStateListener {
    public BluetoothDisconnectAction(DeviceActionHandle handle) {
        // The timeout is 100 seconds.
        super("蓝牙断开任务", 100000, handle);
    }

    @Override
    protected void destroy() {
        // Clearing the input makes later state callbacks do nothing.
        mInputData = null;
    }

    @Override
    protected void perform() {
        if (mInputData != null) {
            mInputData.bindStateChange(this);
            mInputData.disconnect();
        }
    }

    @Override
    public void onStateChange(int newState) {
        DeviceActionHandle handle = mInputData;
        if (newState == DfthDevice.DISCONNECTED && handle != null) {
            handle.unBindStateChange(this);
            callBackData(true, "");
        }
    }


    @Override
    protected void onTimeout() {
        DeviceActionHandle handle = mInputData;
        if (handle != null) {
            handle.unBindStateChange(this);
        }
        callBackData(false, mErrorMessage);
    }
}
