/*
 * Adapts a twelve-channel ECG device to its listener. Status callbacks are posted to the main
 * thread before they reach the listener. The class supplies the device's ECG configuration and
 * wraps SSC open and close actions as calls that run on the device handle.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.CloseSSCAction;
import com.elrinex.sdk.bluetooth.OpenSSCAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthTwelveECGDevice extends InnerDfthEcgDevice<DfthTwelveDeviceDataListener> {

    public InnerDfthTwelveECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
        super(device,scanDeviceInfo);
    }



    @Override
    public void onLeaderStatusChanged(boolean[] values) {
        // The array travels inside the task and reaches the listener only when the main thread
        // runs it; the listener is checked at that point, so one cleared in between receives
        // nothing.
        DispatchUtils.performMainThread(new DispatchTask<boolean[]>(values) {
            @Override
            public void accept(boolean[] b) throws Exception {
                if (mDeviceDataListener != null){
                    mDeviceDataListener.onLeaderStatusChanged(b);
                }
            }
        });
    }

    @Override
    public void onSosStatus(boolean s) {
        DispatchUtils.performMainThread(new DispatchTask<Boolean>(s) {
            @Override
            public void accept(Boolean b) throws Exception {
                if (mDeviceDataListener != null){
                    mDeviceDataListener.onSosStatus(b);
                }
            }
        });
    }

    @Override
    protected EcgConfig initializeConfig() {

        // Twelve channels, with sampling set to 250 and the fixed AD unit below.
        EcgConfig config = new EcgConfig(12,50);
        config.setSampling(250);
        config.setAdUnit(54.61166763305664f);
        return config;
    }

    public DfthCall<Boolean> openSSC(){
        // The call is built around this device's handle, which the close action also uses.
        return createCallByAction(new OpenSSCAction(mHandle));
    }

    public DfthCall<Boolean> stopSSC(){
        return createCallByAction(new CloseSSCAction(mHandle));
    }

}
