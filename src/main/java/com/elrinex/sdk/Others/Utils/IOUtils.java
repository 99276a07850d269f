/*
 * Static helpers: a close that ignores null and only prints failures, plus on and off switches for
 * the default Bluetooth adapter.
 */
package com.elrinex.sdk.Others.Utils;

import android.bluetooth.BluetoothAdapter;

import java.io.Closeable;

public class IOUtils {

    public static void closeSlient(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    public static boolean openBluetoothAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false when the device has no adapter, true if the adapter is already on, and
        // otherwise enable's result, which means switching on has begun, not that it has finished.
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    @SuppressWarnings("MissingPermission")
    public static boolean closeBluetoothAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Same pattern for turning the adapter off.
        return adapter != null && (!adapter.isEnabled() || adapter.disable());
    }
}
