/*
 * Wraps the system Bluetooth adapter in a lazily created singleton that reports whether Bluetooth
 * is on and asks to switch it on. The adapter is looked up once, when the single instance is
 * built, so both methods share it, and a null adapter means the device has no Bluetooth.
 */
package com.elrinex.monitor.activity.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.util.ToastUtils;

public class BleUtil {

    private static BleUtil sInstance;

    /**
     * Field initializers run inside the constructor, so the application context must exist before
     * the first getInstance call.
     */
    BluetoothManager bluetoothManager = ThreeInOneApplication.getContext()
            .getSystemService(BluetoothManager.class);
    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

    /**
     * Double-checked: the lock is taken only while no instance exists yet.
     */
    public static BleUtil getInstance() {
        if (sInstance == null) {
            synchronized (BleUtil.class) {
                if (sInstance == null) {
                    sInstance = new BleUtil();
                }
            }
        }

        return sInstance;
    }

    public boolean isBleEnable() {
        // With no adapter the user also sees a toast, not just a false result.
        if (bluetoothAdapter == null) {
            ToastUtils.show("该设备不支持蓝牙");
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth()
    {
        // enable is called only when the connect permission check passes; otherwise the call does
        // nothing.
        if(bluetoothAdapter != null && DfthPermissionManager.checkBluetoothConnectPermission()) {
            bluetoothAdapter.enable();
        }
    }
}
