/*
 * Opens a GATT connection to a configuration device, turns on notifications on its data service,
 * and hands the caller a handle once the service and its write characteristic are found. Incoming
 * notifications go from onCharacteristicChanged into the handle's parser. The parser's events
 * reach one-shot listeners keyed by command code. Outgoing data is cut into 20-byte chunks and
 * queued, and the write callback sends the next chunk, so only one characteristic write is in
 * flight at a time. The handle exists only after services are discovered; a disconnect tears the
 * handle down, tells its state listeners, and closes the GATT client.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ConfigClientCommandParser;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BluetoothConfigConnectAction extends Action<DfthConfigDevice, ConfigDeviceActionHandle> {

    private BluetoothGatt mGatt;
    private InnerHandle mHandle;
    // The platform takes one write at a time, so each chunk waits for the previous one's
    // onCharacteristicWrite.
    private final LinkedList<byte[]> mPendingChunks = new LinkedList<>();
    /**
     * True while the platform has accepted a characteristic write and its onCharacteristicWrite
     * has not yet arrived; it is read and written only under the mPendingChunks lock.
     */
    private boolean mWriting;

    public BluetoothConfigConnectAction(DfthConfigDevice mInputData) {
        // An empty title and a 30-second timeout are passed to the Action base.
        super("", 30000, mInputData);
    }

    @Override
    protected void perform() {
        // With no device the action calls back at once with a null handle and an error message.
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }
        connect();
    }

    private void connect() {
        // autoConnect is false, so the platform tries a direct connection. Every later step runs
        // from the callback below, and the returned client is kept for service lookups and writes.
        mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(), false, mBluetoothGattCallback);
    }
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Service discovery starts only after the link reports connected; its outcome arrives
            // in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                callBackData(null, "连接失败");
                if (mHandle != null) {
                    mHandle.disconnect();
                    mHandle.onStateChange(DfthDevice.DISCONNECTED);
                }
                gatt.close();
            }
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Each failed step in this chain calls back with a null handle and the same
            // service-failure message. The one exception is a missing read characteristic, which
            // is only logged and returns with no callback.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service = gatt.getService(DfthCentralDeviceProfile.DATA_SERVICE);
                if (service != null) {
                    BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(DfthCentralDeviceProfile.READ_C);
                    if (readCharacteristic == null) {
                        Logger.e("error, read characteristic not found!");
                        return;
                    }
                    // Notifications are turned on both locally and by writing the descriptor on
                    // the device. The descriptor write is not awaited before the handle is handed
                    // out.
                    gatt.setCharacteristicNotification(readCharacteristic, true);
                    BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(SupportedDevice.getDesUUID());
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                    if (writeCharacteristic != null) {
                        gatt.setCharacteristicNotification(writeCharacteristic, true);
                        // The handle is created only here, so mHandle stays null for any
                        // connection that never reaches this point.
                        mHandle = new InnerHandle();
                        callBackData(mHandle, "");
                    }else{
                        callBackData(null, "服务获取失败");
                    }
                }else{
                    callBackData(null, "服务获取失败");
                }
            }else{
                callBackData(null, "服务获取失败");
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if(mGatt == null){
                gatt.disconnect();
                gatt.close();
            }
            // Each notification payload goes whole to the handle's parser, which does any
            // splitting into commands.
            if(characteristic.getValue()!=null) {
                byte[] data = characteristic.getValue();
                mHandle.onDataChange(data, data.length);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Holding the queue lock here and in enqueueChunk keeps the callback thread and
            // callers of write from both issuing a write. The write status is not read, so the
            // next chunk goes out in either case.
            synchronized (mPendingChunks) {
                writeNextChunk(characteristic);
            }
        }

    };

    /**
     * The caller passes the write characteristic. If no write is in flight the chunk goes out at
     * once; otherwise it waits for the write callback.
     */
    private void enqueueChunk(BluetoothGattCharacteristic characteristic, byte[] chunk) {
        synchronized (mPendingChunks) {
            mPendingChunks.add(chunk);
            if (!mWriting) {
                writeNextChunk(characteristic);
            }
        }
    }

    /**
     * Must be called with the mPendingChunks lock held. Chunks the platform refuses are dropped
     * and the next one is tried, so the loop ends either with one write in flight or with an empty
     * queue and mWriting false. With no GATT client the queue is left as it is.
     */
    private void writeNextChunk(BluetoothGattCharacteristic characteristic) {
        mWriting = false;
        BluetoothGatt gatt = mGatt;
        byte[] chunk;
        while (gatt != null && (chunk = mPendingChunks.poll()) != null) {
            characteristic.setValue(chunk);
            if (gatt.writeCharacteristic(characteristic)) {
                mWriting = true;
                return;
            }
        }
    }

    /**
     * The handle given to the caller binds data, event and state listeners, and sends writes
     * through the chunk queue. It parses notifications with a ConfigClientCommandParser that
     * reports events back to it.
     */
    private final class InnerHandle implements ConfigDeviceActionHandle, DfthDeviceStateListener, CommandParser.ParserCommandEventListener {
        private ConfigClientCommandParser mParser;
        /**
         * One listener per command code; binding again for the same code replaces the earlier one.
         */
        private Map<CommandCode, DeviceActionHandle.CommandEventListener> mListeners = Collections.synchronizedMap(new HashMap<CommandCode, DeviceActionHandle.CommandEventListener>());
        private List<DfthDeviceStateListener> mStateListeners = Collections.synchronizedList(new ArrayList<DfthDeviceStateListener>());

        public InnerHandle() {
            mParser = new ConfigClientCommandParser(this);
        }

        @Override
        public int getRssi() {
            // Signal strength is not read for this connection, so 0 is returned.
            return 0;
        }

        @Override
        public void bindDataChange(DfthConfigDeviceListener listener) {
            mParser.bindDataListener(listener);
        }

        @Override
        public void bindEventListener(CommandCode code, DeviceActionHandle.CommandEventListener listener) {
            mListeners.put(code, listener);
        }

        @Override
        public void bindStateChange(DfthDeviceStateListener listener) {
            mStateListeners.add(listener);
        }

        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {
            synchronized (this) {
                mStateListeners.remove(listener);
            }
        }

        @Override
        public void disconnect() {
            // The data listener is unbound before the parser is dropped, so no more parsed data
            // reaches the caller. After this, onDataChange ignores incoming data.
            if(mParser != null){
                mParser.bindDataListener(null);
            }
            mParser = null;
            if(mGatt != null){
                mGatt.disconnect();
            }
        }


        /**
         * Splits the payload into 20-byte writes; for example, 45 bytes go out as 20, 20 and 5. A
         * length that is a multiple of 20 sends no trailing write. Each piece is written once the one
         * before it has completed. Any exception is logged and not rethrown.
         */
        @Override
        public void write(byte[] data) {
            try{
                BluetoothGattCharacteristic characteristic = mGatt.getService(DfthCentralDeviceProfile.DATA_SERVICE).getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                if (mGatt == null || characteristic == null) {
                    return;
                }
                int packet = data.length / 20;
                for (int i = 0; i < packet; i++) {
                    byte[] chunk = new byte[20];
                    System.arraycopy(data, i * 20, chunk, 0, 20);
                    enqueueChunk(characteristic, chunk);
                }
                if (data.length > packet * 20) {
                    byte[] chunk = new byte[data.length % 20];
                    System.arraycopy(data, packet * 20, chunk, 0, chunk.length);
                    enqueueChunk(characteristic, chunk);
                }
            }catch (Exception e){
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void destory() {
            // Dropping the parser makes later notifications be ignored, but the GATT link stays
            // open.
            mParser = null;
        }

        void onDataChange(byte[] data, int length) {
            // Null once disconnect or destory has run.
            if (mParser == null) {
                return;
            }
            try {
                mParser.parse(data, 0, length);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public CommandParser getParser() {
            // 配网设备的解析器是 IParser，没有 CommandParser
            return null;
        }

        @Override
        public boolean contains(CommandCode code) {
            return mListeners.containsKey(code);
        }

        @Override
        public boolean remove(CommandCode code) {
            return mListeners.remove(code) != null;
        }

        @Override
        public void event(CommandCode command, Bundle bundle) {
            // A GET_BACK_DATA event is answered to the device before any listener sees it, by
            // writing the command bytes built from the bundle's "get_back_data" short.
            if (command.equals(CommandCode.GET_BACK_DATA)) {
                write(command.getCommandBytes(bundle.getShort("get_back_data")));
            }
            // A bound listener fires once and is then removed, so it must be bound again for the
            // next reply with that code.
            if (mListeners.containsKey(command)) {
                mListeners.get(command).response(bundle);
                mListeners.remove(command);
            }
        }

        public void onStateChange(int newState) {
            synchronized (this) {
                // Listeners are called on a copy of the list, so one that unbinds itself during
                // its callback does not disturb the loop; null entries are skipped.
                for (DfthDeviceStateListener mStateListener : new ArrayList<DfthDeviceStateListener>(mStateListeners)) {
                    if (mStateListener != null) {
                        mStateListener.onStateChange(newState);
                    }
                }
            }
        }

    }

}
