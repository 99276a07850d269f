/*
 * Scans with the legacy adapter LE scan. Matches are decided from the raw advertisement rather
 * than from device names, so deviceType is ignored and mDeviceName is left unset.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.BluetoothUtils;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;

import java.util.List;
import java.util.UUID;

public class ConfigJBBluetoothScanner extends JBBluetoothLeScanner {

    public ConfigJBBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }

    @Override
    public void startScan(BluetoothScannerCallBack callBack, int deviceType, String address) {
        mCallBack = callBack;
        mAddress = address;
        mAdapter.startLeScan(mLeCallBack);
        mIsScanning = true;
    }

    @Override
    protected void doLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!mIsScanning) {
            return;
        }
        // An advertisement that cannot be parsed is dropped.
        BluetoothUtils.BleAdvertisedData data = BluetoothUtils.parseAdertisedData(scanRecord);

        if (data == null) {
            return;
        }

        // The name may come from the cached device name or from the advertisement; only results
        // with both empty are skipped.
        if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(data.getName())) {
            return;
        }

        List<UUID> uuids = data.getUuids();

        if (uuids == null || uuids.size() == 0) {
            return;
        }

        boolean isSdkDevice = false;
        for (UUID uuid : uuids) {
            if (uuid.equals(DfthCentralDeviceProfile.DATA_SERVICE)) {
                isSdkDevice = true;
                break;
            }
        }

        // For example, with mAddress AA:… and a device at BB:… the first clause is true and the
        // result is dropped. With mAddress empty, only the absence of the data service UUID can
        // drop it.
        if ((!device.getAddress().equals(mAddress) && !TextUtils.isEmpty(mAddress)) || !isSdkDevice) {
            return;
        }
            BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
            mCallBack.onDiscoverDevice(scanDevice);

    }
}
