/*
 * Scans for BLE devices with a compatibility scanner, filtered by the input's device type and MAC
 * address. The action ends with the first discovered device that has a name. Scanning starts only
 * when the adapter exists and is on. The timeout comes from the scan info's scan time and reports
 * a no-device message when nothing came back, and destroy stops the scanner.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCompat;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

public class BluetoothConfigScanAction extends Action<ScanDeviceInfo, BluetoothDevice> {

    private BluetoothAdapter mAdapter;
    private BluetoothScannerCompat mBleScanner;
    private ScanDeviceInfo mScanDeviceInfo;

    public BluetoothConfigScanAction(ScanDeviceInfo scanDeviceInfo) {
        super("蓝牙扫描任务", scanDeviceInfo.getScanTime(), scanDeviceInfo);
        // Null on hardware without Bluetooth; perform checks this before anything else.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanDeviceInfo = scanDeviceInfo;
    }

    @Override
    protected void perform() {
        if (mAdapter == null) {
            callBackData(null, "不支持蓝牙设备");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙未打开");
            return;
        }
        // The scanner is created once and reused if perform runs again.
        if (mBleScanner == null) {
            mBleScanner = BluetoothScannerCompat.create(mAdapter, BluetoothDevice.DEVICE_TYPE_LE, mScanDeviceInfo.getConnectMethod());
        }
        mBleScanner.startScan(new BluetoothScannerCallBack() {
            @Override
            public void onDiscoverDevice(BluetoothScanDevice scanDevice) {
                doDevice(scanDevice);
            }

            @Override
            public void onFailed(int errCode) {
                // The scanner is stopped before the failure result with the error code is sent.
                mBleScanner.stopScan();
                callBackData(null, "蓝牙扫描失败: " + errCode);
            }
        }, mInputData.getDeviceType(), mInputData.getMacAddress());
    }

    @Override
    protected void onTimeout() {
        // Replaces the error message only when no device was delivered; the base timeout then does
        // the reporting.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        if (mAdapter != null) {
            if(mBleScanner != null){
                mBleScanner.stopScan();
            }
        }
    }

    private void doDevice(BluetoothScanDevice bleDevice) {
        // Discoveries after the action has stopped are dropped, and so are devices that advertise
        // no name.
        if (mStop) {
            return;
        }
        if (bleDevice.getDeviceName() == null) {
            return;
        }
        // Marks the input as device type 2 before returning the found device.
        mInputData.setDeviceType(2);
        callBackData(bleDevice.getDevice(), "");
    }
}
