/*
 * Runs a Bluetooth scan and returns the first matching named device as a BluetoothDevice. perform
 * checks the default adapter first. It then starts an LE scanner when the requested Bluetooth type
 * is 2 or 3, and a classic scanner when it is 1 or 3. Each scanner is filtered by the input's
 * device type and MAC address. Every named discovery is classified by name, written back into the
 * input and passed to callBackData. onTimeout and destroy notify mLock, and destroy stops and
 * drops both scanners.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCompat;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.util.LogUtils;

public class BluetoothScanAction extends Action<ScanDeviceInfo, BluetoothDevice> {
    private ScanDeviceInfo mScanDeviceInfo;


    /**
     * Monitor that onTimeout and destroy notify, to wake any thread waiting on it.
     */
    private final Object mLock = new Object();

    /**
     * Null on hardware without Bluetooth, which perform reports as an error.
     */
    private BluetoothAdapter mAdapter;


    /**
     * Both scanners are created lazily on the first perform and reused if perform runs again;
     * destroy stops and clears them.
     */
    private BluetoothScannerCompat mBleScanner;
    private BluetoothScannerCompat mEDRScanner;

    public BluetoothScanAction(ScanDeviceInfo deviceInfo) {
        // Uses the scan time carried in deviceInfo as the action's timeout.
        super("蓝牙扫描任务", deviceInfo.getScanTime(), deviceInfo);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanDeviceInfo = deviceInfo;
    }

    public BluetoothScanAction(ScanDeviceInfo deviceInfo, long timeout) {
        super("蓝牙扫描任务", timeout, deviceInfo);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanDeviceInfo = deviceInfo;
    }

    @Override
    public void perform() {
        if (mAdapter == null) {
            callBackData(null, "不支持蓝牙设备");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙未打开");
            return;
        }

        // Types 2 and 3 start the LE scanner.
        if (mInputData.getDeviceBtType() == 2 ||mInputData.getDeviceBtType() == 3) {
            if (mBleScanner == null) {
                mBleScanner = BluetoothScannerCompat.create(mAdapter, BluetoothDevice.DEVICE_TYPE_LE,mScanDeviceInfo.getConnectMethod());
            }
            Log.e("com.elrinex.sdk","create scanner ->" + mBleScanner.getClass().toString());
            mBleScanner.startScan(new BluetoothScannerCallBack() {
                @Override
                public void onDiscoverDevice(BluetoothScanDevice device) {
                    BluetoothScanAction.this.doDevice(device);
                }

                @Override
                public void onFailed(int errorCode) {
                    // A failure stops this scanner. The other scanner, if started, keeps running;
                    // with none, the error is passed back.
                    mBleScanner.stopScan();
                    // Only an LE-only scan reports the failure; with type 3 the classic scan is
                    // still running and may yet find the device.
                    if (mInputData.getDeviceBtType() == 2) {
                        callBackData(null, "蓝牙扫描失败: " + errorCode);
                    }
                }
            }, mInputData.getDeviceType(), mInputData.getMacAddress());
            LogUtils.d("perform - start scanner ->");
        }

        // Types 1 and 3 start the classic scanner.
        if (mInputData.getDeviceBtType() == 1 ||mInputData.getDeviceBtType() == 3) {
            if (mEDRScanner == null) {
                mEDRScanner = BluetoothScannerCompat.create(mAdapter, BluetoothDevice.DEVICE_TYPE_CLASSIC,mScanDeviceInfo.getConnectMethod());
            }
            mEDRScanner.startScan(new BluetoothScannerCallBack() {
                @Override
                public void onDiscoverDevice(BluetoothScanDevice device) {
                    BluetoothScanAction.this.doDevice(device);
                }

                @Override
                public void onFailed(int errorCode) {
                    // Unlike the LE path, no error is passed back here, so this failure produces
                    // no result.
                    mEDRScanner.stopScan();
                }
            }, mInputData.getDeviceType(), mInputData.getMacAddress());
        }
    }

    @Override
    protected void onTimeout() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
        //没有找到设备 则提示错误
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        // The message is set before the base timeout handling runs, so it is in place when that
        // handling reads it.
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
        // Scanners are only ever created when an adapter exists, so this guard covers every case
        // where they could be set.
        if (mAdapter != null) {
            LogUtils.e("destroy - stop bluetooth scan");
            if (mBleScanner != null) {
                mBleScanner.stopScan();
                mBleScanner = null;
            }
            if (mEDRScanner != null) {
                mEDRScanner.stopScan();
                mEDRScanner = null;
            }
        }


    }


    private void doDevice(BluetoothScanDevice device) {
        // Discoveries that arrive after the action has stopped are ignored.
        if (mStop) {
            return;
        }
        // Unnamed devices are skipped because the device type is looked up by name.
        if (device.getDeviceName() == null) {
            return;
        }
        int type = SupportedDevice.getDeviceTypeByName(device.getDeviceName());

        // The matched type is written into the shared input, so the caller sees which kind of
        // device was found.
        mInputData.setDeviceType(type);
        callBackData(device.getDevice(), "");  //这个返回一个 BluetoothDevice 实例

    }



}
