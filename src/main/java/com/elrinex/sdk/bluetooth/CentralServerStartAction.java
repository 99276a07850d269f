/*
 * Makes the phone a GATT server for central devices. perform checks BLE support and the adapter,
 * starts advertising through a synchronous AdvertiseStartAction, opens the server, returns an
 * InnerHandle and then adds the profile service. The server callback feeds that handle. A peer
 * that enables notifications on the client config descriptor is added as a SingleHandle. A peer
 * that disables notifications or disconnects is removed, and characteristic writes go to that
 * peer's parser. Through the handle, callers write to one peer or all peers in 20-byte
 * notifications, bind command listeners and disconnect peers. destory closes the server and stops
 * advertising.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.InnerDfthCentralDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.handle.AdvertiseActionHandle;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;
import com.elrinex.sdk.handle.SingleHandle;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CentralServerStartAction extends Action<InnerDfthCentralDevice, CentralDeviceActionHandle> {
    private final BluetoothManager mBluetoothManager;
    private final BluetoothAdapter mAdapter;
    /**
     * Opened in perform and used afterwards by both the server callback and InnerHandle.
     */
    private BluetoothGattServer mGattServer;
    /**
     * Created only once the server has opened; callbacks that can run before then must allow for
     * null.
     */
    private InnerHandle mHandle;
    private AdvertiseActionHandle mAdvertiseHandle;


    public CentralServerStartAction(InnerDfthCentralDevice device) {
        // Timeout of 30 s.
        super("Gatt服务", 30 * 1000, device);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothManager = (BluetoothManager) SdkApp.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Runs the advertise action synchronously and keeps its handle; perform goes on to open the
     * server whatever this returns.
     */
    private boolean startAdvertise() {
        DfthResult result = DispatchUtils.perfromSyncAction(new AdvertiseStartAction(mInputData));
        if (result.getReturnData() != null) {
            mAdvertiseHandle = (AdvertiseActionHandle) result.getReturnData();
        }


        return mAdvertiseHandle != null ? true : false;
    }

    /**
     * Does nothing if advertising never produced a handle.
     */
    private void stopAdvertise() {
        if (mAdvertiseHandle != null) {
            mAdvertiseHandle.disconnect();
        }
    }


    @Override
    protected void perform() {
        if (!checkBluetoothSupport(mAdapter)) {
            callBackData(null, "蓝牙不支持");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙没有打开");
            return;
        }
        startAdvertise();
        // Advertising is already running at this point, so a failed open must stop it before
        // reporting the error.
        mGattServer = mBluetoothManager.openGattServer(SdkApp.getContext(), mGattServerCallBack);
        if (mGattServer == null) {
            stopAdvertise();
            callBackData(null, "蓝牙服务创建失败");
            return;
        }
        mHandle = new InnerHandle();
        // The handle is returned before addService; the platform adds the service asynchronously.
        callBackData(mHandle, "");
        mGattServer.addService(DfthCentralDeviceProfile.createService());
    }

    /**
     * Requires both an adapter and the BLE system feature.
     */
    private boolean checkBluetoothSupport(BluetoothAdapter bluetoothAdapter) {
        if (bluetoothAdapter == null) {
            return false;
        }
        if (!SdkApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }


    private BluetoothGattServerCallback mGattServerCallBack = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            // Any state other than connected drops the peer and notifies the listener.
            if (newState != BluetoothGatt.STATE_CONNECTED) {
                mHandle.removeDevice(device);
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            // Only READ_C is answered, with success and no value; reads of other characteristics
            // get no response.
            if (characteristic.getUuid().equals(DfthCentralDeviceProfile.READ_C)) {
                mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            }

        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            // The GATT write offset is passed as the start index and the whole array length as the
            // length. Only peers that subscribed have a SingleHandle, so writes from other peers
            // are dropped.
            if (mHandle != null) {
                mHandle.doData(device, value, offset, value.length);
            }
            if (responseNeeded) {
                mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            }
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            // Subscription happens through the client config descriptor. Other values written to
            // it change nothing but are still answered with success.
            if (DfthCentralDeviceProfile.CLIENT_CONFIG.equals(descriptor.getUuid())) {
                if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
                    mHandle.addDevice(device);
                } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
                    mHandle.removeDevice(device);
                }
                if (responseNeeded) {
                    mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
                }

            } else if (responseNeeded) {
                if (mHandle != null) {
                    mHandle.removeDevice(device);
                }
                mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            super.onMtuChanged(device, mtu);
        }
    };

    private final class InnerHandle implements CentralDeviceActionHandle {
        /**
         * Copy-on-write, so loops stay valid while binder callbacks add or remove peers and while
         * the loops remove entries.
         */
        List<SingleHandle> mConnectedDevices = new CopyOnWriteArrayList<>();
        private DfthCentralDeviceListener mListener;

        /**
         * A repeated enable from the same device adds a second entry.
         */
        private void addDevice(BluetoothDevice device) {
            if (TextUtils.isEmpty(device.getAddress())) {
                return;
            }
            SingleHandle handle = new SingleHandle(device, this);
            // Each handle gets the listener current at the time of subscription; a later
            // bindListener only affects peers added afterwards.
            handle.bindDataListener(mListener);
            mConnectedDevices.add(handle);
            if (mListener != null) {
                mListener.connectedDevice(device);
            }
        }

        /**
         * Removes every entry for the device and notifies the listener even when none was found.
         */
        private void removeDevice(BluetoothDevice device) {
            if (TextUtils.isEmpty(device.getAddress())) {
                return;
            }
            for (SingleHandle handle : mConnectedDevices) {
                if (handle.getDevice().equals(device)) {
                    mConnectedDevices.remove(handle);
                }
            }
            if (mListener != null) {
                mListener.disconnectDevice(device);
            }
        }

        /**
         * Only the first matching entry parses the data.
         */
        public void doData(BluetoothDevice device, byte[] value, int offset, int length) {
            for (SingleHandle handle : mConnectedDevices) {
                if (handle.getDevice().equals(device)) {
                    handle.parse(value, offset, length);
                    break;
                }
            }
        }

        @Override
        public void disconnectAllConnected() {
            // The iterator works on a snapshot, so removal goes through the list. The listener is
            // not notified here.
            Iterator<SingleHandle> iterator = mConnectedDevices.iterator();
            while (iterator.hasNext()) {
                SingleHandle handle = iterator.next();
                mGattServer.cancelConnection(handle.getDevice());
                mConnectedDevices.remove(handle);
            }
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            Iterator<SingleHandle> iterator = mConnectedDevices.iterator();
            while (iterator.hasNext()) {
                SingleHandle handle = iterator.next();
                if (handle.getDevice().equals(device)) {
                    mGattServer.cancelConnection(handle.getDevice());
                    mConnectedDevices.remove(handle);
                    break;
                }
            }
        }

        @Override
        public void writeAllDevice(byte[] bytes) {
            for (SingleHandle handle : mConnectedDevices) {
                write(handle.getDevice(), bytes);
            }
        }

        @Override
        public void write(BluetoothDevice device, byte[] bytes) {

            // Notifications are sent without confirmation, in 20-byte packets plus one remainder
            // packet. For example, 45 bytes gives s = 2 packets covering bytes 0–39, then a 45 %
            // 20 = 5 byte packet. With 40 bytes, the remainder branch is skipped.
            BluetoothGattCharacteristic characteristic;
            //按20字节分包通知
            try {
                // Any exception on this path is logged and the write is dropped.
                characteristic = mGattServer.getService(DfthCentralDeviceProfile.DATA_SERVICE)
                        .getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                if (characteristic != null) {
                    int s = bytes.length / 20;
                    for (int i = 0; i < s; i++) {
                        byte[] value = new byte[20];
                        System.arraycopy(bytes, i * 20, value, 0, 20);
                        characteristic.setValue(value);
                        mGattServer.notifyCharacteristicChanged(device, characteristic, false);
                    }
                    if (bytes.length > 20 * s) {
                        byte[] value = new byte[bytes.length % 20];
                        System.arraycopy(bytes, 20 * s, value, 0, value.length);
                        characteristic.setValue(value);
                        mGattServer.notifyCharacteristicChanged(device, characteristic, false);
                    }
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }

        }

        @Override
        public void bindEventListener(BluetoothDevice device, CommandCode evnetType, ActionHandle.CommandEventListener listener) {
            // Binds to every entry for this device, including duplicates.
            for (SingleHandle connectedDeviceHandle : mConnectedDevices) {
                if (connectedDeviceHandle.getDevice().equals(device)) {
                    connectedDeviceHandle.bindListener(evnetType, listener);
                }
            }
        }

        @Override
        public void bindEventListener(CommandCode evnetType, ActionHandle.CommandEventListener listener) {
            // Only peers connected at this moment receive the listener.
            for (SingleHandle connectedDeviceHandle : mConnectedDevices) {
                connectedDeviceHandle.bindListener(evnetType, listener);
            }
        }

        @Override
        public void destory() {
            disconnectAllConnected();
            mGattServer.close();
            stopAdvertise();
        }

        @Override
        public boolean isListen() {
            return false;
        }

        @Override
        public void bindListener(DfthCentralDeviceListener listener) {
            mListener = listener;
        }
    }
}
