/*
 * Scans for a list of ScanDeviceInfo and resolves to a DfthDevice. perform checks the adapter,
 * then starts an LE scan. Each discovery goes to doDevice, which compares its address with every
 * input entry. The first match takes its device type from the advertised name and is returned
 * through callBackData. onTimeout sets a not-found message only when nothing was returned, and
 * destroy stops the scanner.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCompat;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

import java.util.List;

/**
 * 同时扫描多个已知地址的设备，返回最先扫到的那一个（按名称确定类型后创建设备对象）。
 * 超时取各设备扫描时间中最长的。
 */
public class BluetoothScanMoreAction extends Action<List<ScanDeviceInfo>, DfthDevice> {
    private final BluetoothAdapter mAdapter;
    private BluetoothScannerCompat mScanner;

    public BluetoothScanMoreAction(List<ScanDeviceInfo> infos) {
        // The timeout is the longest scan time in the list; an empty list gives 0.
        super("蓝牙扫描任务", maxScanTime(infos), infos);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private static long maxScanTime(List<ScanDeviceInfo> infos) {
        long time = 0;
        for (ScanDeviceInfo info : infos) {
            time = Math.max(time, info.getScanTime());
        }
        return time;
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
        // The connect method of the first entry is used for the whole scan, so an empty list
        // throws here.
        mScanner = BluetoothScannerCompat.create(mAdapter, BluetoothDevice.DEVICE_TYPE_LE, mInputData.get(0).getConnectMethod());
        mScanner.startScan(new BluetoothScannerCallBack() {
            @Override
            public void onDiscoverDevice(BluetoothScanDevice device) {
                doDevice(device);
            }

            @Override
            public void onFailed(int errorCode) {
                // The scanner is stopped before the failure is reported.
                mScanner.stopScan();
                callBackData(null, "蓝牙扫描失败: " + errorCode);
            }
        }, 0, "");
    }

    private void doDevice(BluetoothScanDevice device) {
        // Discoveries can still arrive after the action has stopped. Unnamed devices are skipped
        // because the device type is taken from the name.
        if (mStop || device.getDeviceName() == null) {
            return;
        }
        for (ScanDeviceInfo info : mInputData) {
            // The match ignores case, so "aa:bb…" matches "AA:BB…". The loop returns at the first
            // matching entry.
            if (device.getDevice().getAddress().equalsIgnoreCase(info.getMacAddress())) {
                info.setDeviceType(SupportedDevice.getDeviceTypeByName(device.getDeviceName()));
                callBackData(DfthDevice.Factoty.createDeviceByType(device.getDevice(), info), "");
                return;
            }
        }
    }

    @Override
    protected void onTimeout() {
        // Keeps any error message already set when a device was returned.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        // Clearing the field makes a second destroy do nothing.
        if (mScanner != null) {
            mScanner.stopScan();
            mScanner = null;
        }
    }
}
