/*
 * Scans with the API 26 BluetoothLeScanner, which delivers results singly or in batches through
 * mScanCallBack to doDevice. The scanner is fetched once in the constructor. startScan sets the
 * callback, name list and address, raises mIsScanning, and starts a scan with getFilters and
 * getScanSetting. Those two hooks return an empty list and default settings here, and
 * ConfigOreoBluetoothScanner overrides the filters. doDevice reports a result on an address match
 * or, with no address, when the filtered device's name is in the list. A failure clears
 * mIsScanning and passes the code on.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

import java.util.ArrayList;
import java.util.List;

@TargetApi(26)
public class OreoBluetoothLeScanner extends BluetoothScannerCompat {

    protected BluetoothLeScanner mScanner;
    //设备扫描回调
    protected ScanCallback mScanCallBack = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Will be called when a BLE advertisement has been found.
            doDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Will be called when batch scan results are delivered.
            for (ScanResult result : results) {
                // Process the result.
                doDevice(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The error code is forwarded as is, and mIsScanning is cleared after a failure.
            mIsScanning = false;
            mCallBack.onFailed(errorCode);
        }
    };

    public OreoBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
        // getBluetoothLeScanner returns null while Bluetooth is off, and stopScan then skips the
        // platform call.
        mScanner = mAdapter.getBluetoothLeScanner();
    }

    protected ScanSettings getScanSetting() {
        //创建一个设置
        ScanSettings.Builder builder = new ScanSettings.Builder();

        // Default settings, with no scan mode or report delay set.
        return builder.build();
    }

    protected List<ScanFilter> getFilters() {
        // An empty list lets the platform report every advertiser and leaves all matching to
        // doDevice.
        List<ScanFilter> listFilter = new ArrayList<>();

        return listFilter;
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        this.mAddress = mAddress;
        mIsScanning = true;

        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }

    @Override
    public void stopScan() {
        // Cleared first so results still in flight are dropped by doDevice.
        mIsScanning = false;

        if (mScanner != null)
            mScanner.stopScan(mScanCallBack);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    protected void doDevice(ScanResult result) {
        if(!mIsScanning)
            return;

        if(result.getScanRecord() == null)
            return;

        // Results without a name in the scan record are skipped, even when the address matches.
        if (TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
            return;
        }

        BluetoothDevice device = result.getDevice();
        device = SupportedDevice.filter(device);//统一对设备名字进行处理

        // Exact, case-sensitive address comparison.
        if(device.getAddress().equals(mAddress)){
            BluetoothScanDevice dev = new BluetoothScanDevice(result);
            mCallBack.onDiscoverDevice(dev);
            return;
        }
        else{
            if(!TextUtils.isEmpty(mAddress))
                return;
            for(String name : mDeviceName){
                // This compares the filtered device's name, while the reported BluetoothScanDevice
                // takes its name from the scan record.
                if(name.equals(device.getName())) {
                    BluetoothScanDevice dev = new BluetoothScanDevice(result);
                    mCallBack.onDiscoverDevice(dev);
                    return;
                }
            }
        }
    }
}
