/*
 * Connects to a Bluetooth LE glucose meter through the standard Glucose service and feeds its
 * measurement notifications into the shared connect-action flow. connect opens a GATT link whose
 * callback discovers services once connected, then enables notifications on the measurement
 * characteristic by writing its client configuration descriptor. A successful descriptor write
 * calls createHandle, and from then on changed values go to onDataChange. mGatt is shared by
 * connect, the callback and disconnect, and disconnect always reports DISCONNECTED and clears it.
 */
package com.elrinex.sdk.bluetooth.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.handle.DeviceActionHandle;

import java.util.List;
import java.util.UUID;

public class BleGluConnectAction extends BluetoothConnectAction {

    /**
     * Bluetooth SIG UUIDs built on the standard base UUID: 0x1808 is the Glucose service, 0x2A18
     * Glucose Measurement, 0x2A34 Measurement Context, 0x2A51 Glucose Feature and 0x2A52 the
     * Record Access Control Point.
     */
    static final UUID GLS_SERVICE_UUID =
            UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID GM_CHARACTERISTIC =
            UUID.fromString("00002A18-0000-1000-8000-00805f9b34fb");
    private static final UUID GM_CONTEXT_CHARACTERISTIC =
            UUID.fromString("00002A34-0000-1000-8000-00805f9b34fb");
    private static final UUID GF_CHARACTERISTIC =
            UUID.fromString("00002A51-0000-1000-8000-00805f9b34fb");
    private static final UUID RACP_CHARACTERISTIC =
            UUID.fromString("00002A52-0000-1000-8000-00805f9b34fb");

    /**
     * Client Characteristic Configuration descriptor; writing it is what makes the meter start
     * sending notifications or indications.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BleGluConnectAction(InnerDfthDevice device, int phyType) {
        super("血糖标准连接", device, phyType);
    }

    private BluetoothGatt mGatt;

    @Override
    protected void initHandle() {

    }

    @Override
    protected void write(byte[] data) {

    }

    @Override
    protected void connect() {
        // autoConnect is false, so Android makes a direct connection attempt; the callbacks below
        // reach the link through the mGatt stored here.
        mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(), false, mBluetoothGattCallback);
    }

    @Override
    protected void disconnect() {
        // disconnect and close are guarded separately, so a failure in disconnect still lets close
        // run, and the finally block reports the state and clears mGatt even if both throw.
        try {
            if (mGatt != null) {
                mGatt.disconnect();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            try {
                if (mGatt != null) {
                    mGatt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onStateChange(DfthDevice.DISCONNECTED);
            mGatt = null;
        }
    }

    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery goes through the stored mGatt, and onServicesDiscovered carries the
                // setup on from there.
                mGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any drop reports failure first; if a handle was already returned it is
                // disconnected and DISCONNECTED reported, otherwise only this gatt is closed.
                callBackData(null, "连接失败");
                if (mReturnData != null) {
                    ((DeviceActionHandle) mReturnData).disconnect();
                    onStateChange(DfthDevice.DISCONNECTED);
                } else {
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery and a missing Glucose service both report the same failure text
            // and set up nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service = gatt.getService(GLS_SERVICE_UUID);
                if (service != null) {
                    BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(GM_CHARACTERISTIC);

                    if (readCharacteristic == null) {
                        // A missing measurement characteristic logs and reports failure.
                        Logger.e("error, read characteristic not found!");
                        callBackData(null, "服务获取失败");
                        return;
                    }
                    // This starts the descriptor write whose callback finishes the connection.
                    enableNotifications(readCharacteristic);

                    BluetoothGattCharacteristic GmContextCharacteristic = service.getCharacteristic(GM_CONTEXT_CHARACTERISTIC);
                    // The context characteristic is optional and only logged. A missing RACP
                    // reports failure but does not return, so the descriptor write can still
                    // lead to createHandle afterwards.
                    if(GmContextCharacteristic == null){
                        Logger.e("measurement context characteristic not found");
                    }

                    BluetoothGattCharacteristic RacpCharacteristic = service.getCharacteristic(RACP_CHARACTERISTIC);
                    if(RacpCharacteristic == null){
                        callBackData(null, "服务获取失败");
                    }

                    Log.e("BleGluConnectAction", "服务设置成功");
                }else {
                    callBackData(null, "服务获取失败");
                }

            }else {
                callBackData(null, "服务获取失败");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs once per successful descriptor write; only the configuration descriptor is
            // written.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("BleGluConnectAction", "onDescriptorWrite Success");
                // The handle is created only once the meter has accepted the descriptor write, so
                // measurements are enabled before callers get a handle.
                createHandle();
            }else {
                callBackData(null, "连接失败");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A notification arriving after disconnect has cleared mGatt closes that stray link,
            // but the value below is still handled.
            if(mGatt == null){
                gatt.disconnect();
                gatt.close();
            }
            if(characteristic.getValue()!=null){
                byte[] data = characteristic.getValue();
                // Values are dropped until createHandle has produced a return value.
                if (mReturnData != null) {
                    onDataChange(data, data.length);
                }
            }
        }
    };

    /**
     * Turns on notification delivery in the local stack, then writes every configuration
     * descriptor of the characteristic, choosing notify or indicate from its properties.
     */
    private void enableNotifications(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        int charaProp = characteristic.getProperties();
        // This only affects the phone side; the descriptor write below is what tells the meter to
        // send.
        mGatt.setCharacteristicNotification(characteristic, true);

        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {
            if (!CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                continue;
            }
            // Notify wins when both bits are set, for example properties 0x30 (notify 0x10 plus
            // indicate 0x20) give ENABLE_NOTIFICATION_VALUE.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            mGatt.writeDescriptor(descriptor);
        }
    }
}
