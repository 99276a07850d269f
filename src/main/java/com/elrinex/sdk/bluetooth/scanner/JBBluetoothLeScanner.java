/*
 * Runs a legacy LE scan through the adapter's LeScanCallback. It reports devices by address or,
 * when no address is requested, by exact name from the type's name list. Each advertisement goes
 * to doLeScan, which parses the raw scan record, prefers the device's cached name over the
 * advertised one, and applies the address-then-name rule. mIsScanning both gates callbacks and
 * answers isScanning.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.BluetoothUtils;

public class JBBluetoothLeScanner extends BluetoothScannerCompat {
    public JBBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
    }

    /**
     * Forwards every advertisement to doLeScan, which subclasses can override.
     */
    protected BluetoothAdapter.LeScanCallback mLeCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            doLeScan(device, rssi, scanRecord);
        }
    };

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);

        mAdapter.startLeScan(mLeCallBack);
        // Raised after startLeScan, so any callback that arrives before this line is dropped by
        // the gate.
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

    protected void doLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(!mIsScanning)
            return;

        BluetoothUtils.BleAdvertisedData data = BluetoothUtils.parseAdertisedData(scanRecord);
        // A null parse result drops the advertisement.
        if (data == null) {
            return;
        }

        // At least one name source is needed; for example, a null device name together with an
        // empty advertised name is skipped.
        if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(data.getName())) {
            return;
        }

        //device.getName()为null时使用广播数据中的名字
        String name = device.getName();
        // Only null falls back. An empty device name with a non-empty advertised name keeps the
        // empty string, which then matches no list entry.
        if (name == null)
            name = data.getName();

        device = SupportedDevice.filter(device);//统一对设备名字进行处理

        // Exact, case-sensitive address match, and on a hit the name list is not consulted.
        if (device.getAddress().equals(mAddress)) {
            BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
            dev.setDeviceName(name);
            mCallBack.onDiscoverDevice(dev);
        } else {
            if (!TextUtils.isEmpty(mAddress))
                return;
            for (String deviceName : mDeviceName) {
                if (deviceName.equals(name)) {
                    BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
                    dev.setDeviceName(name);
                    mCallBack.onDiscoverDevice(dev);
                    return;
                }
            }
        }
    }
}
