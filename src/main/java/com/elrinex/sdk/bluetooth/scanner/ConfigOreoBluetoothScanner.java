/*
 * Variant of the API 26 LE scanner that moves filtering into the platform. The scan is limited to
 * advertisers of the DATA_SERVICE UUID and, when given, one address. startScan fills the shared
 * fields before getFilters reads them. doDevice then reports any result that has a named scan
 * record and either a matching address or no requested address, without checking names.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;

import java.util.ArrayList;
import java.util.List;

public class ConfigOreoBluetoothScanner extends OreoBluetoothLeScanner {
    public ConfigOreoBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }

    /**
     * One filter is added per entry of mDeviceName. The names themselves are not filtered on, only
     * the DATA_SERVICE UUID and, when set, the address. An empty name list still gives one such
     * filter.
     */
    @Override
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> listFilter = new ArrayList<>();

        for (String name : mDeviceName) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setServiceUuid(new ParcelUuid(DfthCentralDeviceProfile.DATA_SERVICE));
            if (!TextUtils.isEmpty(mAddress))
                builder.setDeviceAddress(mAddress);
            listFilter.add(builder.build());
        }

        // Reached only when mDeviceName is empty, so the returned list is never empty.
        if (listFilter.isEmpty()) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setServiceUuid(new ParcelUuid(DfthCentralDeviceProfile.DATA_SERVICE));
            if (!TextUtils.isEmpty(mAddress))
                builder.setDeviceAddress(mAddress);
            listFilter.add(builder.build());
        }

        return listFilter;
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        this.mAddress = mAddress;
        // Raised before the scan starts so early results pass the gate in doDevice.
        mIsScanning = true;

        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }

    @Override
    protected void doDevice(ScanResult result) {
        if(!mIsScanning)
            return;

        if (result.getScanRecord() == null)
            return;

        if (TextUtils.isEmpty(result.getScanRecord().getDeviceName()))
            return;

        // With an empty mAddress every named result passes. With three names in the list, a result
        // is still reported once, because names are not compared here.
        if (result.getDevice().getAddress().equals(mAddress) || TextUtils.isEmpty(mAddress)) {
            // The name and RSSI come from the scan record, and SupportedDevice.filter is not
            // applied on this path.
            BluetoothScanDevice dev = new BluetoothScanDevice(result);
            mCallBack.onDiscoverDevice(dev);
        }
    }
}
