package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Build;

import java.util.List;

/**
 * Shared state and a factory for the scanners. Each subclass's startScan writes these fields, and
 * its result handlers read them.
 */
public abstract class BluetoothScannerCompat {

    protected BluetoothAdapter mAdapter;

    protected BluetoothScannerCallBack mCallBack;

    /**
     * Accepted advertised names for the requested device type, filled in by a subclass's
     * startScan.
     */
    protected List<String> mDeviceName;

    /**
     * Target MAC address. Empty or null means any address.
     */
    protected String mAddress;

    /**
     * Set true on start and false on stop or scan failure. Result handlers drop results while it
     * is false.
     */
    protected boolean mIsScanning;


    public BluetoothScannerCompat(BluetoothAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 获取对应设备的扫描器
     */
    public static BluetoothScannerCompat create(BluetoothAdapter adapter, int bluetoothType, int
            handleType) {
        // 经典蓝牙扫描
        if (bluetoothType == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            // DEVICE_TYPE_CLASSIC always gets the EDR scanner, whatever the handleType or version.
            return new BluetoothEDRScanner(adapter);
        }

        //区分Android 版本
        int version = Build.VERSION.SDK_INT;

        // For example, handleType 100 on API 28 or later gives CommonBluetoothScanner. The same
        // handleType on API 26 falls through to null.
        if (handleType == 100 && version >= Build
                .VERSION_CODES.P) {
            return new CommonBluetoothScanner(adapter);
        } else if (handleType == 101) {
            return new TransBluetoothLeScanner(adapter);
        }

        // Any other combination of handleType and version gives callers no scanner.
        return null;
    }

    private static BluetoothLeScanner getBluetoothLeScanner(BluetoothAdapter mAdapter) {
        try {

            return mAdapter.getBluetoothLeScanner();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 开始扫描
     */
    public abstract void startScan(BluetoothScannerCallBack callBack, int deviceType, String
            address);

    /**
     * 停止扫描
     */
    public abstract void stopScan();

    /**
     * 是否正在扫描
     */
    public abstract boolean isScanning();


}
