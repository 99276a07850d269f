/*
 * Connects to a pulse-oximeter BLE peripheral through the Android GATT API and forwards raw
 * readings from its continuous-measurement characteristic. connect() opens the link, and each
 * later setup step is started by the callback of the step before it: connection state, then
 * service discovery, then the configuration descriptor write, then createHandle(). A failure at
 * any of those steps is reported through callBackData with a null result and a message. Incoming
 * values reach onDataChange only once mReturnData is set. disconnect() tears the GATT down and
 * reports DISCONNECTED.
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

public class BleBoConnectAction extends BluetoothConnectAction {
    //SpO2  Service
     static final UUID Spo2_SERVICE_UUID =
            UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    //SpO2  点测（单次测量产生的PLX Spot-check Measurement）
    private static final UUID Spo2_SPOT_CHECK_CHARACTERISTIC =
            UUID.fromString("00002A5e-0000-1000-8000-00805f9b34fb");
    //连续pLX Continuous Measurement
    private static final UUID Spo2_SPOT_CONTINUES__CHARACTERISTIC =
            UUID.fromString("00002A5F-0000-1000-8000-00805f9b34fb");
    //GF向量
    private static final UUID GF_CHARACTERISTIC =
            UUID.fromString("00002A60-0000-1000-8000-00805f9b34fb");
    //Client Characteristic Configuration
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Set by connect() and cleared by disconnect(). The callback uses this field rather than its
     * gatt argument for discovery and notification setup, so it must hold the connection that
     * connect() opened.
     */
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            //连接成功，去发现服务
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop at any time, including after setup, first reports a failure result with
                // no data.
                callBackData(null,"连接失败");
                // With a handle present, the handle is told to disconnect and the state is
                // reported here. Without one, this action's own disconnect() closes the GATT and
                // reports DISCONNECTED itself.
                if (mReturnData != null) {
                    ((DeviceActionHandle) mReturnData).disconnect();
                    onStateChange(DfthDevice.DISCONNECTED);
                }else {
                    disconnect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            if (status == BluetoothGatt.GATT_SUCCESS) {

                // Only the standard pulse-oximeter service is looked up, and only its
                // continuous-measurement characteristic is subscribed. Any other layout ends in
                // the failure callback.
                BluetoothGattService gattService = gatt.getService(Spo2_SERVICE_UUID);

                if (gattService != null) {
                    BluetoothGattCharacteristic spotCharacteristic = gattService.
                            getCharacteristic(Spo2_SPOT_CONTINUES__CHARACTERISTIC);
                    if (spotCharacteristic == null) {
                        Logger.e("error, read characteristic not found!");
                        // The caller is told of the failure in this case, and no handle is created.
                        callBackData(null,"服务获取失败");
                        return;
                    }
                    // Setup continues in onDescriptorWrite once the configuration descriptor write
                    // completes.
                    enableNotifications(spotCharacteristic);
                    Log.e("BleGluConnectAction", "服务设置成功");

                } else {
                    callBackData(null,"服务获取失败");
                }

            } else {
                callBackData(null,"服务获取失败");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor
                descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The handle is created only after a descriptor write succeeds. This runs once for
                // each successful write; only the configuration descriptor is written.
                createHandle();
            } else {
                callBackData(null,"连接失败");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic) {

            // A callback that arrives after disconnect() cleared mGatt closes the connection that
            // delivered it. The value below is still forwarded if a handle exists.
            if (mGatt == null) {
                gatt.disconnect();
                gatt.close();
            }
            if (characteristic.getValue() != null) {
                byte[] resultData = characteristic.getValue();
                // Readings that arrive before mReturnData is set are dropped. The bytes are passed
                // on unparsed, together with their length.
                if (mReturnData != null) {
                    onDataChange(resultData,resultData.length);
                }
            }

        }
    };

    public BleBoConnectAction(InnerDfthDevice device, int handleType) {
        super("血氧标准连接",device, handleType);
    }

    @Override
    protected void connect() {
        // Because autoConnect is false, Android makes one direct connection attempt. The returned
        // GATT is used for every later step.
        mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(),
                false, mBluetoothGattCallback);
    }

    @Override
    protected void disconnect() {
        // Disconnect and close sit in separate try blocks, so a throw from disconnect() still lets
        // close() run. The DISCONNECTED report and the cleared mGatt happen whatever either call
        // does.
        try {
            if (mGatt != null) {
                mGatt.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
    @Override
    protected void initHandle() {

    }

    @Override
    protected void write(byte[] cmd) {


    }
    private void enableNotifications(BluetoothGattCharacteristic spotCharacteristic) {
        if (spotCharacteristic == null)
            return;

        final int charaProp = spotCharacteristic.getProperties();
        // This only turns on local delivery to onCharacteristicChanged. The peripheral starts
        // sending once the configuration descriptor below is written.
        mGatt.setCharacteristicNotification(spotCharacteristic, true);

        // 设置监听回调
        List<BluetoothGattDescriptor> list = spotCharacteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : list) {
                if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                    continue;
                }
                // Notification wins when both modes are offered. For example, properties 0x30
                // include PROPERTY_NOTIFY (0x10), so ENABLE_NOTIFICATION_VALUE is written.
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                }
            mGatt.writeDescriptor(descriptor);
        }
    }
}
