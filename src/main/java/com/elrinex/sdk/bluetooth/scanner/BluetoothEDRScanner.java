/*
 * Runs classic Bluetooth discovery in a loop and reports devices that match a requested address
 * or, when no address is given, one of the names for the requested device type. startScan stores
 * the callback, address and name list in inherited fields, then starts discovery. The receiver
 * passes each found device to doDevice and restarts discovery whenever a round finishes, so
 * discovery keeps cycling until stopScan cancels it and unregisters the receiver. The inherited
 * mIsScanning flag gates reporting, while isScanning asks the adapter directly.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;

/**
 * Classic discovery scanner. Results arrive as broadcasts, so the receiver is registered when the
 * object is built, and again in startScan if stopScan has unregistered it.
 */
public class BluetoothEDRScanner extends BluetoothScannerCompat {

    /**
     * True while mReceiver is registered, so startScan registers it again only after stopScan
     * removed it.
     */
    private boolean mReceiverRegistered;

    public BluetoothEDRScanner(BluetoothAdapter adapter) {
        super(adapter);
        registerScanReceiver();
    }

    private void registerScanReceiver() {
        //create a filter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        SdkApp.registerReceiver(intentFilter, mReceiver);
        mReceiverRegistered = true;
    }

    /**
     * Reuses the receiver registered in the constructor, registers it again if stopScan removed
     * it, and arms the mIsScanning gate before discovery begins.
     */
    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, final int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        if (!mReceiverRegistered)
            registerScanReceiver();

        // Set before discovery starts so the first ACTION_FOUND is not dropped by the gate in
        // doDevice.
        mIsScanning = true;
        mAdapter.startDiscovery();
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        mAdapter.cancelDiscovery();
        // Once unregistered, ACTION_DISCOVERY_FINISHED no longer reaches the receiver, which ends
        // the restart loop.
        SdkApp.unRegisterReceiver(mReceiver);
        mReceiverRegistered = false;
    }

    @Override
    public boolean isScanning() {
        // Reads the adapter's state, so this can be false in the gap between a finished round and
        // its restart.
        return mAdapter.isDiscovering();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //如果搜索到新设备
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                // A missing RSSI extra reads as 0.
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                doDevice(device, name, rssi);
            }
            //如果搜索结束，重新开始搜索
            else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                if (mAdapter != null)
                    mAdapter.startDiscovery();
            }
        }
    };

    private void doDevice(BluetoothDevice device, String name, int rssi) {
        if(!mIsScanning)
            return;

        // The name comes from EXTRA_NAME; without one the device is skipped, even when its address
        // matches.
        if (TextUtils.isEmpty(name))
            return;

        device = SupportedDevice.filter(device);//统一对设备名字进行处理

        // The address check is exact and case-sensitive, and a hit is reported without consulting
        // the name list.
        if (device.getAddress().equals(mAddress)) {
            BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
            dev.setDeviceName(name);
            mCallBack.onDiscoverDevice(dev);
        } else {
            // With an address requested, every other device is dropped here before any name check.
            if (!TextUtils.isEmpty(mAddress))
                return;
            for (String deviceName : mDeviceName) {
                if (deviceName.equals(name)) {
                    BluetoothScanDevice dev = new BluetoothScanDevice(device, rssi);
                    dev.setDeviceName(name);
                    mCallBack.onDiscoverDevice(dev);
                    // Returning after the first match reports a device at most once per broadcast.
                    return;
                }
            }
        }
    }
}
