/*
 * Runs an unfiltered BLE scan with platform default settings. The device-type name list and the
 * optional MAC address are applied in code. Every advertisement goes through doDevice. doDevice
 * skips results while not scanning and results without an advertised name. It reports a device
 * whose address equals mAddress, or, when no address was given, one whose name is in the list. A
 * scan failure clears mIsScanning and passes the platform error code to the callback.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.watch.Logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TransBluetoothLeScanner extends BluetoothScannerCompat {

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off; stopScan checks for that.
     */
    protected BluetoothLeScanner mScanner;
    private final ScanCallback mScanCallBack = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            doDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                doDevice(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            mIsScanning = false;
            mCallBack.onFailed(errorCode);
        }
    };

    public TransBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
        mScanner = adapter.getBluetoothLeScanner();
    }

    protected ScanSettings getScanSetting() {
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        return settingsBuilder.build();
    }

    /**
     * 根据设备名称，uuid 建立过滤条件
     */
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> filters = new ArrayList<>();

        for (String deviceName : mDeviceName) {
            ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
            filterBuilder.setDeviceName(deviceName);
            if (!TextUtils.isEmpty(mAddress)) {
                filterBuilder.setDeviceAddress(mAddress);
            }
            filterBuilder.setServiceUuid(new ParcelUuid(SupportedDevice.UUID_SE_SERVICE_4));
            filters.add(filterBuilder.build());
        }
        return filters;
    }

    @Override
    public void startScan(BluetoothScannerCallBack callBack, int deviceType, String address) {

        mCallBack = callBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mAddress = address;
        // The fields are set before the scan starts because doDevice reads mIsScanning, mAddress,
        // mDeviceName and mCallBack.
        mIsScanning = true;
        // No filters or settings are passed, so every advertisement reaches doDevice, which does
        // all the selection itself.
        mScanner.startScan(mScanCallBack);

    }

    @Override
    public void stopScan() {
        // Clearing the flag first makes doDevice ignore results that arrive during or after the
        // stop.
        mIsScanning = false;
        if (mScanner != null) {
            mScanner.stopScan(mScanCallBack);
        }
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    private void doDevice(ScanResult result) {

        if (!mIsScanning) {
            return;
        }

        if (result.getScanRecord() == null) {
            return;
        }

        if (TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
            return;
        }
        BluetoothDevice bluetoothDevice = SupportedDevice.filter(result.getDevice());

        Logger.e("doDevice->Name=" + bluetoothDevice.getName() + ",mac=" + result.getDevice().getAddress() + ",rMac=" + mAddress);
        // With mAddress empty or null, equals is false for any real address, so the name check
        // below decides. A set but different address returns without reporting.
        if (bluetoothDevice.getAddress().equals(mAddress)) {

            BluetoothScanDevice device = new BluetoothScanDevice(result);
            mCallBack.onDiscoverDevice(device);

        } else {
            if (!TextUtils.isEmpty(mAddress)) {
                return;
            }

            // The first matching name reports the device once; break stops a second report if the
            // list holds duplicate names.
            for (String deviceName : mDeviceName) {
                if (deviceName.equals(bluetoothDevice.getName())) {
                    BluetoothScanDevice scanDevice =
                            new BluetoothScanDevice(result);

                    mCallBack.onDiscoverDevice(scanDevice);

                    break;
                }
            }
        }

    }
}
