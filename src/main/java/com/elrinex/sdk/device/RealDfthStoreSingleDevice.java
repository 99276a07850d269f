/*
 * Public DfthStoreSingleECGDevice facade that builds one InnerDfthStoreECGDevice and forwards to
 * it, including LED control, timed measuring, heart rate and reconnect status. Unlike the Bo and
 * Glu facades, onDestory calls the inner device's destroy() rather than only destroying its
 * handle. isCanConnect is answered here as a constant instead of being forwarded.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

public class RealDfthStoreSingleDevice implements DfthStoreSingleECGDevice{
    private final InnerDfthStoreECGDevice mECGDevice;

    public RealDfthStoreSingleDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
        mECGDevice = new InnerDfthStoreECGDevice(device, scanDeviceInfo);
    }

    @Override
    public DfthCall<Boolean> controlECGLed(int index) {
        return mECGDevice.controlECGLed(index);
    }

    @Override
    public DfthCall<Boolean> stopAfterStart() {
        return mECGDevice.stopAfterStart();
    }

    @Override
    public DfthCall<Boolean> startMeasure(long time) {
        return mECGDevice.startMeasure(time);
    }

    /**
     * Constant false for every instance; the inner device is not consulted.
     */
    @Override
    public boolean isCanConnect() {
        return false;
    }

    @Override
    public boolean isReconnect() {
        // Maps to the inner reConnect(), whose boolean is returned unchanged.
        return mECGDevice.reConnect();
    }

    @Override
    public int getHeartRate() {
        return mECGDevice.getHeartRate();
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return mECGDevice.stopMeasure();
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mECGDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mECGDevice.disconnect();
    }

    @Override
    public void onDestory() {
        // Hands cleanup to the inner device as a whole rather than reaching for its handle.
        mECGDevice.destroy();
    }

    @Override
    public String getMacAddress() {
        return mECGDevice.getMacAddress();
    }

    @Override
    public String getDeviceName() {
        return mECGDevice.getDeviceName();
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return mECGDevice.queryVersion();
    }

    @Override
    public void bindDataListener(DfthSingleDeviceDataListener dataListener) {
        mECGDevice.bindDataListener(dataListener);
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener stateListener) {
        mECGDevice.bindStateListener(stateListener);
    }

    @Override
    public void unBindDataListener() {
        mECGDevice.unBindDataListener();
    }

    @Override
    public int getDeviceType() {
        return mECGDevice.getDeviceType();
    }

    @Override
    public int getDeviceState() {
        return mECGDevice.getDeviceState();
    }

    @Override
    public void bindUserId(String userId) {
        mECGDevice.bindUserId(userId);
    }

    @Override
    public ECGParamsConfig getParamsConfig() {
        // Typed accessor on the inner device, so no cast is needed.
        return mECGDevice.getECGParamsConfig();
    }

}
