/*
 * Single-lead ECG device. It fixes the sampling rate at 250 and a constant AD unit, and adds LED
 * control and a battery query. It reports lead-off from the first status flag.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.ECGCloseLedAction;
import com.elrinex.sdk.bluetooth.ECGOpenLedAction;
import com.elrinex.sdk.bluetooth.QueryBatteryAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthSingleECGDevice<T extends DfthSingleDeviceDataListener> extends InnerDfthEcgDevice<T> {


    public InnerDfthSingleECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
        super(device, scanDeviceInfo);
    }

    @Override
    protected EcgConfig initializeConfig() {
        EcgConfig ecgConfig = new EcgConfig(1, 50);
        ecgConfig.setSampling(250);
        ecgConfig.setAdUnit(81.24299621582031d);
        return ecgConfig;
    }

    public DfthCall<Boolean> controlECGLed(int state) {
        // 1 closes the LED; any other value opens it.
        if (state == 1) {
            return createCallByAction(new ECGCloseLedAction(mHandle));
        } else {
            return createCallByAction(new ECGOpenLedAction(mHandle));
        }
    }

    @Override
    public void onLeaderStatusChanged(boolean[] status) {
        if (mDeviceDataListener != null) {
            // Only the first element is read, so the array must not be empty.
            mDeviceDataListener.onLeaderOut(status[0]);
        }
    }

    public DfthCall<Integer> queryBattery() {
        if (mState == DfthDevice.DISCONNECTED) {
            // A disconnected device gets a call that yields -1 with an error message, without
            // touching the handle.
            return createCallByErrorMessage(-1, "查询失败");
        }
        return new SimpleDfthCall<Integer>() {
            @Override
            public DfthResult<Integer> execute() {
                // The battery query runs synchronously on whichever thread executes the call.
                return DispatchUtils.perfromSyncAction(new QueryBatteryAction(mHandle));
            }
        };

    }

    @Override
    public void onSosStatus(boolean isOn) {

    }
}
