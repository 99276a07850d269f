/*
 * Forwards USB attach and detach broadcasts to a single listener; each setOnUsbListener call
 * replaces the previous listener.
 */
package com.elrinex.monitor.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * USB 插拔监听：registered by its users for ACTION_USB_DEVICE_ATTACHED / DETACHED.
 */
public class UsbReceiver extends BroadcastReceiver {

    private OnUsbListener mListener;

    public void setOnUsbListener(OnUsbListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, every broadcast is ignored.
        if (mListener == null) {
            return;
        }
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // An attach intent without a device extra is dropped.
            if (device != null) {
                mListener.usbAttached(device);
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            // Detach passes no device, so the listener cannot tell which device was removed.
            mListener.usbDetached();
        }
    }

    public interface OnUsbListener {
        void usbAttached(UsbDevice usbDevice);

        void usbDetached();
    }
}
