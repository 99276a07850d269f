/*
 * An LE scanner variant that leaves name and address selection to platform scan filters. Its
 * filters carry no service UUID. It uses aggressive low-latency settings, and doDevice reports
 * every result that has an advertised name while scanning is on.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.watch.Logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonBluetoothScanner extends OreoBluetoothLeScanner {
    public CommonBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }
    @Override
    protected List<ScanFilter> getFilters() {
        // One filter per accepted name, each narrowed to mAddress when one is given. A result
        // passes if it matches any filter.
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        for (String deviceName : mDeviceName) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            if (!TextUtils.isEmpty(mAddress)) {
                builder.setDeviceAddress(mAddress);
            }
            builder.setDeviceName(deviceName);
            filters.add(builder.build());
        }
        return filters;
    }
    @Override
    protected ScanSettings getScanSetting() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // A report delay of 0 delivers results as they are seen rather than in batches.
        builder.setReportDelay(0);
        // Aggressive matching reports a device even from weak or few sightings.
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        return builder.build();
    }
    @Override
    public void startScan(BluetoothScannerCallBack callBack, int deviceType, String address) {
        mCallBack = callBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mAddress = address;
        mIsScanning = true;
        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }
    @Override
    protected void doDevice(ScanResult result) {
        if (!mIsScanning) {
            return;
        }
        if (result.getScanRecord() == null) {
            return;
        }
        String name = result.getScanRecord().getDeviceName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Logger.e("doDevice->Name=" + name + ",mac=" + result.getDevice().getAddress() + ",rMac=" + mAddress);
            // No name or address check is done here; those come from the filters passed to
            // startScan.
            BluetoothScanDevice device = new BluetoothScanDevice(result);
            mCallBack.onDiscoverDevice(device);
        }
    }
