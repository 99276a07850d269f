/*
 * Wraps an Android UsbDevice, copying its vendor and product IDs, device name, device class and
 * product name at construction, and adds permission and presence checks; subclasses supply
 * openDevice. requestUsbPermission answers the callback at once when permission is already held.
 * Otherwise it registers a one-shot UsbRequestBroadcastReceiver and asks UsbManager to report
 * through the broadcast that receiver listens for. UsbManager is always taken from SdkApp's
 * context, not from the caller's.
 */
package com.elrinex.sdk.device.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * 描述：USB设备基础类
 **/
public abstract class BaseUsbDevice implements Serializable {

    protected final UsbDevice device;
    protected final int vendorId;
    protected final int productId;
    protected final String deviceName;
    protected final int deviceType;
    protected final String productName;

    /**
     * A null usbDevice fails with NullPointerException at the first getter call.
     */
    public BaseUsbDevice(UsbDevice usbDevice) {
        device = usbDevice;
        vendorId = usbDevice.getVendorId();
        productId = usbDevice.getProductId();
        deviceName = usbDevice.getDeviceName();
        // deviceType holds the USB device class code reported by UsbDevice.getDeviceClass.
        deviceType = usbDevice.getDeviceClass();
        productName = usbDevice.getProductName();
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Request permission to access this device
     *
     * @param context  Context
     * @param callback Request result callback
     */
    public void requestUsbPermission(Context context, UsbRequestCallback callback) {
        UsbManager manager = getUsbManager();
        if (manager.hasPermission(device)) {
            // When permission is already granted, the callback runs synchronously on the calling
            // thread and no receiver is registered.
            callback.onRequest(true);
            return;
        }
        // The receiver is registered before requestPermission so the result broadcast has a
        // listener; it unregisters itself once that broadcast arrives.
        UsbRequestBroadcastReceiver usbReceiver = new UsbRequestBroadcastReceiver(callback, device);
        usbReceiver.registerReceiverSelf(context);
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(UsbRequestBroadcastReceiver.ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
        manager.requestPermission(device, mPermissionIntent);
    }

    protected UsbManager getUsbManager() {
        return (UsbManager) SdkApp.getContext().getSystemService(Context.USB_SERVICE);
    }

    /**
     * Whether USB device permission is obtained
     *
     * @return {@code true}: Yes
     * <br> {@code false}: No
     */
    public boolean isHavePermission() {
        UsbManager usbManager = getUsbManager();
        // A null UsbManager gives false rather than an exception.
        return usbManager != null && usbManager.hasPermission(device);
    }

    /**
     * Whether the USB device is still connected
     *
     * @return {@code true}: Yes
     * <br> {@code false}: No
     */
    public boolean isConnected() {
        UsbManager mUsbManager = getUsbManager();
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if (deviceList.isEmpty()) {
            return false;
        } else {
            Collection<UsbDevice> usbDeviceCollection = deviceList.values();
            for (UsbDevice temDevice : usbDeviceCollection) {
                // Any attached device with the same vendor and product IDs counts, so another unit
                // of the same model also reports as connected.
                if (temDevice.getVendorId() == vendorId
                        && temDevice.getProductId() == productId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 打开设备
     */
    public abstract boolean openDevice();

}
