/*
 * Storing ECG device whose inner device is an InnerYSStoreECGDevice built by the factory override.
 * It also exposes that device's current measure plan.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * 可以被外层SDK通过类型强转进行操作的Device信息
 */
public class YSStoreSingleECGDevice extends StoreSingleECGDevice<InnerYSStoreECGDevice>
{
    public YSStoreSingleECGDevice(BluetoothDevice device, ScanDeviceInfo info)
    {
        super(device, info);
    }

    @Override
    protected InnerYSStoreECGDevice createECGDevice(BluetoothDevice device, ScanDeviceInfo info)
    {
        return new InnerYSStoreECGDevice(device, info);
    }

    /**
     * Returns the plan directly, unlike queryPlan, which yields a DfthCall.
     */
    public ECGMeasurePlan currentPlan(){
        return mECGDevice.getCurPlan();
    }

}
