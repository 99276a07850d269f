/*
 * Starts a connectable Bluetooth LE advertisement for a central device and reports the result
 * through callBackData. On success it reports a handle that can stop advertising; on failure it
 * reports null with a message. perform first checks the input device. start then checks the
 * adapter, LE support, the enabled state and the advertiser, in that order, before it passes the
 * settings, the data and the shared callback to the advertiser. The same callback is later given
 * to stopAdvertising, which lets the advertiser identify the advertisement to stop.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.InnerDfthCentralDevice;
import com.elrinex.sdk.handle.AdvertiseActionHandle;

public class AdvertiseStartAction extends Action<InnerDfthCentralDevice, AdvertiseActionHandle> {

    private final BluetoothAdapter mAdapter;
    private final BluetoothLeAdvertiser mAdvertiser;
    /**
     * This is one field because stopAdvertising must get the same callback instance that
     * startAdvertising was given.
     */
    private final AdvertiseCallback mCallBack = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            callBackData(new InnerHandle(), "");
        }

        @Override
        public void onStartFailure(int errorCode) {
            callBackData(null, "创建蓝牙广播失败-->" + errorCode);
        }
    };

    public AdvertiseStartAction(InnerDfthCentralDevice centralDevice) {
        super("广播任务", 10000, centralDevice);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the advertiser stays null, and start reports this as unsupported
        // Bluetooth, since checkBluetoothSupport fails first.
        mAdvertiser = mAdapter != null ? mAdapter.getBluetoothLeAdvertiser() : null;
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }
        start();
    }

    private void start() {
        if (!checkBluetoothSupport(mAdapter)) {
            callBackData(null, "蓝牙不支持");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙没有打开");
            return;
        }
        if (mAdvertiser == null) {
            callBackData(null, "创建蓝牙广播失败");
            return;
        }
        mAdvertiser.startAdvertising(getAdvertiseSettings(), getAdvertiseData(), mCallBack);
    }

    private AdvertiseSettings getAdvertiseSettings() {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
        builder.setConnectable(true);
        // A timeout of 0 means there is no time limit, so advertising runs until disconnect on the
        // reported handle stops it.
        builder.setTimeout(0);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM);
        return builder.build();
    }

    private AdvertiseData getAdvertiseData() {
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(true);
        builder.setIncludeTxPowerLevel(true);
        // Puts the data service UUID in the advertisement packet.
        builder.addServiceUuid(new ParcelUuid(DfthCentralDeviceProfile.DATA_SERVICE));
        return builder.build();
    }

    private boolean checkBluetoothSupport(BluetoothAdapter bluetoothAdapter) {
        if (bluetoothAdapter == null) {
            return false;
        }
        // A present adapter is not enough; the system must also report the LE feature.
        if (!SdkApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }

    private final class InnerHandle implements AdvertiseActionHandle {

        @Override
        public void disconnect() {
            //stop advertise
            if (mAdvertiser != null) {
                mAdvertiser.stopAdvertising(mCallBack);
            }
        }
    }
}
