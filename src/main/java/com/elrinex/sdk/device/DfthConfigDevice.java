/*
 * Wraps one BluetoothDevice for configuration. connect runs a BluetoothConfigConnectAction
 * synchronously and keeps the ConfigDeviceActionHandle it returns, and wifiResponse and
 * bindListener act through that handle. Each operation returns a SimpleDfthCall whose execute does
 * the work. This object is also the DfthDeviceStateListener handed to the action, so mState
 * changes only through onStateChange and disconnect.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.BluetoothConfigConnectAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * 配置蓝牙设备
 */
public class DfthConfigDevice implements DfthDeviceStateListener {

    private final BluetoothDevice mDevice;
    private ConfigDeviceActionHandle mHandle;

    private int mState = DfthDevice.DISCONNECTED;

    public DfthConfigDevice(BluetoothDevice mDevice) {
        this.mDevice = mDevice;
    }

    public DfthCall<Boolean> connect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // An already connected device reports success without starting another action.
                if (mState == DfthDevice.CONNECTED) {
                    return new DfthResult<Boolean>(true, "");
                }
                DfthResult result = DispatchUtils.perfromSyncAction(new BluetoothConfigConnectAction(DfthConfigDevice.this));

                if (result.getReturnData() != null) {
                    mHandle = (ConfigDeviceActionHandle) result.getReturnData();
                } else {
                    mHandle = null;
                }

                // Success means a handle came back; the action's error message is passed on
                // unchanged.
                return new DfthResult<Boolean>(mHandle != null, result.getErrorMessage());
            }
        };
    }

    public DfthCall<Boolean> disconnect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                if (mHandle != null) {
                    mHandle.disconnect();
                }
                // State and handle are reset and true is returned even when there was no handle to
                // disconnect.
                mState = DfthDevice.DISCONNECTED;
                mHandle = null;
                return new DfthResult<Boolean>(true, "");
            }
        };
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    @Override
    public void onStateChange(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public DfthCall<Boolean> wifiResponse(final boolean success) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                byte[] bytes = CommandCode.WIFI_RESPONSE.getCommandBytes(Boolean.valueOf(success));
                // Without a handle the bytes are not sent, yet the call still reports true.
                if (mHandle != null) {
                    mHandle.write(bytes);
                }
                return new DfthResult<Boolean>(true, "");
            }
        };
    }

    public void bindListener(DfthConfigDeviceListener l) {
        // Before a successful connect there is no handle and the listener is not bound, so call
        // this after connect.
        if (mHandle != null) {
            mHandle.bindDataChange(l);
        }
    }
}
