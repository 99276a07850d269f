/*
 * One-shot receiver for the USB permission result. BaseUsbDevice registers it, then UsbManager
 * broadcasts ACTION_USB_PERMISSION through a PendingIntent. onReceive asks UsbManager whether
 * permission is now held for its device, reports that to the callback and unregisters itself.
 * Broadcasts with other actions are ignored and leave it registered.
 */
package com.elrinex.sdk.device.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

public class UsbRequestBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_USB_PERMISSION = "com.elrinex.sdk.USB_PERMISSION";
    private UsbRequestCallback callback;
    private UsbDevice device;

    public UsbRequestBroadcastReceiver(UsbRequestCallback callback, UsbDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_USB_PERMISSION.equals(action)) {
            synchronized (this) {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                // The outcome is read from hasPermission, not from intent extras; a null callback
                // skips reporting, but the receiver still unregisters.
                if (usbManager.hasPermission(device)) {
                    if (callback != null) {
                        callback.onRequest(true);
                    }
                } else if (callback != null) {
                    callback.onRequest(false);
                }
            }
            context.unregisterReceiver(this);
        }
    }

    public void registerReceiverSelf(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // On API 33 and above the export flag is passed explicitly; older platforms use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }
}
