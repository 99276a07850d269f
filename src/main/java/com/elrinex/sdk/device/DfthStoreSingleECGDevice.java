/*
 * Concrete stored single-lead ECG device: StoreSingleECGDevice is parameterised with
 * InnerDfthStoreECGDevice, and this subclass supplies it through createECGDevice from the same
 * Bluetooth device and scan info.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;

public class DfthStoreSingleECGDevice extends StoreSingleECGDevice<InnerDfthStoreECGDevice> {

    public DfthStoreSingleECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    protected InnerDfthStoreECGDevice createECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        return new InnerDfthStoreECGDevice(device,deviceInfo);
    }
}
