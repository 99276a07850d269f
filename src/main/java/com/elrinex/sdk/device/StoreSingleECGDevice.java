/*
 * Base class for ECG devices that keep recordings on the device. A subclass picks the inner device
 * type T by implementing createECGDevice, which the constructor calls once. This class then
 * forwards both the shared DfthSingleECGDevice calls and the storage-specific ones to that inner
 * device: syncing and reading stored data, marking it uploaded, measure plans, firmware update and
 * device info. Because the factory runs inside this constructor, a subclass's own fields are not
 * yet initialised when createECGDevice executes, so an override must work only from its arguments.
 * isCanConnect and startAutoConnect are answered here without the inner device.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.StoreSingleDeviceDataListener;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

import java.util.List;

/**
 * 可以被外层SDK通过类型强转进行操作的Device信息
 */
public abstract class StoreSingleECGDevice<T extends InnerStoreECGDevice> implements DfthSingleECGDevice<StoreSingleDeviceDataListener>
{
    /**
     * Typed as T so subclasses can reach methods of their own inner device type, as
     * YSStoreSingleECGDevice does with getCurPlan.
     */
    protected final T mECGDevice;

    public StoreSingleECGDevice(BluetoothDevice device, ScanDeviceInfo info)
    {
        // Calls the subclass factory once; the returned object is kept for the wrapper's whole
        // life.
        mECGDevice = createECGDevice(device, info);
    }


    /**
     * The progress listener is passed through; both progress reporting and the returned call's
     * outcome come from the inner device.
     */
    public DfthCall<Boolean> syncData(SyncDataProgress progress)
    {
        return mECGDevice.syncData(progress);
    }

    /**
     * 获取当前设备存储数据
     */
    public DfthCall<List<ECGStroageResult>> getData(SyncDataProgress progress, int validateDurationInSeconds, int itemsPerQuery){
        // All three arguments go to the inner device unchanged, so their meaning and limits are
        // set there.
        return mECGDevice.getData(progress, validateDurationInSeconds, itemsPerQuery);
    }

    public DfthCall<String> getHealthData(SyncDataProgress progress, ECGMeasurePlan plan){
        return mECGDevice.getHealthData(progress, plan);
    }

    public DfthCall<Boolean> stopSync()
    {
        return mECGDevice.stopSync();
    }

    public boolean isSync()
    {
        return mECGDevice.isSync();
    }

    public DfthCall<Boolean> markUploaded()
    {
        return mECGDevice.markUploaded();
    }

    @Override
    public boolean isCanConnect() {
        // Always false, independent of the inner device.
        return false;
    }

    @Override
    public DfthCall<Integer> queryBattery()
    {
        return mECGDevice.queryBattery();
    }

    @Override
    public ECGParamsConfig getParamsConfig()
    {
        return mECGDevice.getECGParamsConfig();
    }

    @Override
    public DfthCall<Boolean> controlECGLed(int controlLed)
    {
        return mECGDevice.controlECGLed(controlLed);
    }

    @Override
    public DfthCall<Boolean> stopAfterStart()
    {
        return mECGDevice.stopAfterStart();
    }

    @Override
    public DfthCall<Boolean> startMeasure(long time)
    {
        return mECGDevice.startMeasure(time);
    }

    @Override
    public boolean isReconnect() {
        return mECGDevice.reConnect();
    }

    @Override
    public int getHeartRate() {
        return mECGDevice.getHeartRate();
    }

    @Override
    public DfthCall<Boolean> startMeasure()
    {
        return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure()
    {
        return mECGDevice.stopMeasure();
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
    public void onDestory()
    {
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
        return mECGDevice.queryVersion();
    }

    @Override
    public void bindDataListener(StoreSingleDeviceDataListener deviceDataListener)
    {
        mECGDevice.bindDataListener(deviceDataListener);
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener deviceStateListener)
    {
        mECGDevice.bindStateListener(deviceStateListener);
    }

    @Override
    public void unBindDataListener()
    {
        mECGDevice.unBindDataListener();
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
    public void bindUserId(String userId)
    {
        mECGDevice.bindUserId(userId);
    }

    public DfthCall<Boolean> startDFU(){
        return mECGDevice.startDFU();
    }

    /**
     * Sends the plan to the inner device; queryPlan below reads a plan back as a call result.
     */
    public DfthCall<Boolean> orderPlan(ECGMeasurePlan plan)
    {return mECGDevice.orderPlan(plan);}

    public DfthCall<ECGMeasurePlan> queryPlan()
    {return mECGDevice.queryPlan();}


    /**
     * Runs from the base constructor before subclass field initialisers; it must return the inner
     * device that every other method uses.
     */
    protected abstract T createECGDevice(BluetoothDevice device, ScanDeviceInfo info);

    @Override
    public ECGDeviceAutoConnectAction startAutoConnect() {
        // Returns null, so callers holding the interface must check before using the action.
        return null;
    }

    public DfthCall<DeviceBaseInfo> queryDeviceInfo(){
        return mECGDevice.queryDeviceInfo();
    }

    @Override
    public void setECGAlgorithmPara(int algorithmVersion, boolean open, boolean isSetAfb, boolean isSetLab, int level) {
        mECGDevice.setECGAlgorithmPara(algorithmVersion, open, isSetAfb, isSetLab, level);
    }
}
