/*
 * Adapter that hands an ECG device to SDK users. The constructor builds one
 * InnerDfthSingleECGDevice from the Bluetooth device and scan info. Every interface method except
 * isCanConnect forwards to that inner device and returns its result unchanged. All measurement,
 * connection, listener and query state therefore lives in the inner device, which this wrapper
 * owns for its whole life and releases through onDestory.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

/**
 * 可以被外层SDK通过类型强转进行操作的Device信息
 */
public class RealDfthSingleDevice implements DfthSingleECGDevice<DfthSingleDeviceDataListener>
{

    /**
     * Sole state of the wrapper; it is set once in the constructor and never replaced, so every
     * call reaches the same inner device.
     */
    private final InnerDfthSingleECGDevice mECGDevice;


    public RealDfthSingleDevice(BluetoothDevice device, ScanDeviceInfo info)
    {
        mECGDevice = new InnerDfthSingleECGDevice<>(device , info);
    }

    @Override
    public DfthCall<Boolean> startMeasure()
    {
        return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> startMeasure(long time)
    {
        return mECGDevice.startMeasure(time);
    }


    @Override
    public DfthCall<Boolean> stopMeasure()
    {
        return mECGDevice.stopMeasure();
    }

    @Override
    public DfthCall<Boolean> stopAfterStart()
    {
        return mECGDevice.stopAfterStart();
    }

    @Override
    public DfthCall<Boolean> connect()
    {
        return mECGDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect()
    {
        return mECGDevice.disconnect();
    }

    @Override
    public boolean isCanConnect() {
        // Answers false without asking the inner device, whatever its connection state.
        return false;
    }

    @Override
    public DfthCall<Boolean> controlECGLed(int controlLed)
    {
        return mECGDevice.controlECGLed(controlLed);
    }

    @Override
    public void onDestory()
    {
        // The interface's onDestory maps to the inner device's destroy().
        mECGDevice.destroy();
    }

    @Override
    public String getMacAddress()
    {
        return mECGDevice.getMacAddress();
    }

    @Override
    public String getDeviceName()
    {
        return mECGDevice.getDeviceName();
    }

    @Override
    public DfthCall<String> queryDeviceVersion()
    {
        // The interface name queryDeviceVersion maps to the inner queryVersion().
        return mECGDevice.queryVersion();
    }

    @Override
    public int getDeviceType()
    {
        return mECGDevice.getDeviceType();
    }

    @Override
    public int getDeviceState()
    {
        return mECGDevice.getDeviceState();
    }

    @Override
    public void bindDataListener(DfthSingleDeviceDataListener deviceDataListener)
    {
        mECGDevice.bindDataListener(deviceDataListener);
    }

    @Override
    public void unBindDataListener()
    {
        mECGDevice.unBindDataListener();
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener deviceStateListener)
    {
        mECGDevice.bindStateListener(deviceStateListener);
    }

    @Override
    public void bindUserId(String userId)
    {
        mECGDevice.bindUserId(userId);
    }

    @Override
    public ECGParamsConfig getParamsConfig()
    {
        return mECGDevice.getECGParamsConfig();
    }

    @Override
    public boolean isReconnect() {
        // Returns the result of calling the inner reConnect(), so that method runs on every query.
        return mECGDevice.reConnect();
    }

    @Override
    public int getHeartRate() {
        return mECGDevice.getHeartRate();
    }

    @Override
    public void setECGAlgorithmPara(int algorithmVersion, boolean open, boolean isSetAfb, boolean isSetLab, int level) {
        mECGDevice.setECGAlgorithmPara(algorithmVersion, open,  isSetAfb,  isSetLab, level);
    }

    @Override
    public DfthCall<Integer> queryBattery() {
        return mECGDevice.queryBattery();
    }

    @Override
    public ECGDeviceAutoConnectAction startAutoConnect() {
        // Returns the inner device's auto-connect action object; StoreSingleECGDevice returns null
        // here instead.
        return mECGDevice.getAutoConnectAction();
    }

}
