/*
 * Receives whether a USB permission request ended with access granted.
 */
package com.elrinex.sdk.device.usb;

public interface UsbRequestCallback {
    void onRequest(boolean isSuccess);
}
