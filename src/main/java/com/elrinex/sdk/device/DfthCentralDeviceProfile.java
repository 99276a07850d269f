/*
 * Defines the GATT layout a central-side device publishes: one primary service with a readable,
 * notifiable characteristic and a write-without-response characteristic. createService builds a
 * fresh service from the UUID fields each time it is called.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * 中心设备的蓝牙GATT服务定义
 */
public class DfthCentralDeviceProfile {
    public static UUID DATA_SERVICE = UUID.fromString("0000FE00-0000-1000-8000-00805f9b34fb");
    public static UUID READ_C = UUID.fromString("0000FE01-0000-1000-8000-00805f9b34fb");
    public static UUID WRITE_C = UUID.fromString("0000FE02-0000-1000-8000-00805f9b34fb");
    /**
     * 00002902 on the Bluetooth base UUID is the standard Client Characteristic Configuration
     * descriptor, which a peer writes to enable notifications on READ_C.
     */
    public static UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(READ_C,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ
                        | BluetoothGattDescriptor.PERMISSION_WRITE);
        read.addDescriptor(descriptor);

        // Writes carry no acknowledgement, so incoming data is not confirmed at the GATT level.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_C,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);

        service.addCharacteristic(read);
        service.addCharacteristic(write);

        return service;
    }
}
