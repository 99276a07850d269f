/*
 * Receives scanner output as one call per reported device or a single error code.
 */
package com.elrinex.sdk.bluetooth.scanner;

public interface BluetoothScannerCallBack {
    void onDiscoverDevice(BluetoothScanDevice dev);

    void onFailed(int errorCode);
}
