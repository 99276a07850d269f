/*
 * Runs a BLE scan on the LE scanner API for the device names that belong to a device type. The
 * scan is narrowed by an optional MAC address and a fixed service UUID. Results from both the
 * single and the batch callback go through doDevice. doDevice reports a device whose address
 * equals mAddress, or, when no address was given, one whose name is in the list. A scan failure
 * clears mIsScanning and passes the platform error code to the callback.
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
import com.elrinex.sdk.permission.DfthPermissionManager;

import java.util.ArrayList;
import java.util.List;

public class AndroidPBluetoothScanner extends BluetoothScannerCompat {

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off, which is why stopScan checks this
     * field.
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

    public AndroidPBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
        mScanner = adapter.getBluetoothLeScanner();
    }

    private ScanSettings getScanSetting() {
        // When isOverAndroidS() is true, extended advertisements are included and every match is
        // reported at low latency. Otherwise platform default settings apply.
        if(DfthPermissionManager.isOverAndroidS()) {
            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
            settingsBuilder.setLegacy(false);
            settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            return settingsBuilder.build();
        }
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();

        return settingsBuilder.build();
    }

    /**
     * 根据设备名称，uuid 建立过滤条件
     */
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> filters = new ArrayList<>();

        // Builds one filter per accepted name; the platform reports a result that matches any of
        // them. For example, names A and B with no address give two filters, each requiring that
        // name plus the service UUID.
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
    public void startScan(BluetoothScannerCallBack callBack, int deviceType, String
            address) {

        mCallBack = callBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mAddress = address;
        // The fields are set before the scan starts because getFilters reads mDeviceName and
        // mAddress, and doDevice reads mIsScanning and mCallBack.
        mIsScanning = true;
        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);

    }

    @Override
    public void stopScan() {
        // The flag is cleared first, so results still in flight after the stop are dropped by
        // doDevice.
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
        if (result.getDevice() != null) {
            Logger.e("doDevice->" + mDeviceName + "----mac=" + result.getDevice().getAddress());
        }

        if (TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
            return;
        }

        BluetoothDevice bluetoothDevice = SupportedDevice.filter(result.getDevice());

        // With mAddress empty or null, equals is false for any real address, so control falls to
        // the name check below. A different non-empty address returns without reporting.
        if (bluetoothDevice.getAddress().equals(mAddress)) {

            BluetoothScanDevice device = new BluetoothScanDevice(result);
            mCallBack.onDiscoverDevice(device);

        } else {
            if (!TextUtils.isEmpty(mAddress)) {
                return;
            }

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
