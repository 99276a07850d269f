/*
 * Legacy LE scanner that uses only the device's cached name and compares addresses and names
 * ignoring case. The adapter's LeScanCallback reports a device when its address matches mAddress.
 * With no address requested, it reports a device whose name maps to a nonzero type and appears in
 * the requested type's name list. Reported devices keep the name held by the BluetoothDevice.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

public class OldBluetoothScanner extends BluetoothScannerCompat {
    public OldBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);

        mAdapter.startLeScan(mLeCallBack);
        mIsScanning = true;
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        mAdapter.stopLeScan(mLeCallBack);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    private BluetoothAdapter.LeScanCallback mLeCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(!mIsScanning)
                return;
            // Results without an address or a name are dropped before SupportedDevice.filter sees
            // them.
            if (TextUtils.isEmpty(device.getAddress()))
                return;

            if (TextUtils.isEmpty(device.getName()))
                return;

            device = SupportedDevice.filter(device);//统一对设备名字进行处理

            // equalsIgnoreCase returns false for a null mAddress, so that case falls through to
            // the name path.
            if (device.getAddress().equalsIgnoreCase(mAddress)) {
                BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
                mCallBack.onDiscoverDevice(dev);
            } else {
                if (!TextUtils.isEmpty(mAddress))
                    return;

                // Names for which getDeviceTypeByName returns 0 are dropped here, even when
                // mDeviceName contains them.
                int type = SupportedDevice.getDeviceTypeByName(device.getName());
                if(type == 0)
                    return;

                for (String deviceName : mDeviceName) {
                    if (deviceName.equalsIgnoreCase(device.getName())) {
                        BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
                        mCallBack.onDiscoverDevice(dev);
                        return;
                    }
                }
            }
        }
    };
}
