/*
 * Stands in for FastBle's manager on top of android.bluetooth. It keeps one Connection per MAC
 * address, runs the GATT requests of each connection one after another, and delivers every
 * callback on the main thread. Unlike FastBle, this stub does not check a characteristic's notify
 * or write properties before using it, and it treats a characteristic without a configuration
 * descriptor as successfully notifying.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement for the FastBle library (not served): Bluetooth LE over android.bluetooth. Scans
 * with the scan rule, connects (discovering services, retrying as set), enables notifications
 * through the characteristic's configuration descriptor, writes in 20-byte packets and
 * disconnects. Every callback runs on the main thread.
 */
public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private boolean mLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private long mConnectOverTime = 10000;
    private long mOperateTimeout = 5000;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private ScanCallback mScanCallback;
    private BleScanCallback mBleScanCallback;
    private final List<BleDevice> mScanResults = new ArrayList<>();
    private final Runnable mScanTimeout = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    /** Tries a failed connection count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(long timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public void init(Application application) {
        mContext = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    private BluetoothAdapter adapter() {
        return mAdapter != null ? mAdapter : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null || mScanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        mBleScanCallback = callback;
        mScanResults.clear();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mHandler.post(() -> onFound(result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                mHandler.post(BleManager.this::cancelScan);
            }
        };
        try {
            scanner.startScan(mScanCallback);
        } catch (SecurityException e) {
            log("scan refused: " + e);
            mScanCallback = null;
            mBleScanCallback = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        if (mScanRule.getScanTimeOut() > 0) {
            mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
        }
    }

    private void onFound(ScanResult result) {
        if (mBleScanCallback == null) return;
        String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
        if (name == null) {
            try {
                name = result.getDevice().getName();
            } catch (SecurityException ignored) {
            }
        }
        if (!mScanRule.accepts(name)) return;
        BleDevice device = new BleDevice(result.getDevice(), name);
        for (BleDevice known : mScanResults) {
            if (known.getMac().equals(device.getMac())) return;
        }
        mScanResults.add(device);
        mBleScanCallback.onScanning(device);
    }

    /** Ends the scan; the scan callback's onScanFinished follows on the main thread. */
    public void cancelScan() {
        if (mScanCallback == null) return;
        mHandler.removeCallbacks(mScanTimeout);
        BluetoothLeScanner scanner = isBlueEnable() ? adapter().getBluetoothLeScanner() : null;
        try {
            if (scanner != null) scanner.stopScan(mScanCallback);
        } catch (SecurityException e) {
            log("stop scan refused: " + e);
        }
        final BleScanCallback callback = mBleScanCallback;
        final List<BleDevice> found = new ArrayList<>(mScanResults);
        mScanCallback = null;
        mBleScanCallback = null;
        mHandler.post(() -> callback.onScanFinished(found));
    }

    /**
     * Connects without first checking that Bluetooth is on, unlike FastBle, which fails at once
     * through onConnectFail. Here a failure comes only from connectGatt, the reported connection
     * state or the connect timeout.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        Connection old = mConnections.remove(device.getMac());
        if (old != null) old.close();
        Connection connection = new Connection(device, callback);
        mConnections.put(device.getMac(), connection);
        callback.onStartConnect();
        connection.open();
    }

    public boolean isConnected(BleDevice device) {
        Connection connection = device == null ? null : mConnections.get(device.getMac());
        return connection != null && connection.mConnected;
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, notifyUuid);
        // A device that is not connected gets the same "not support notify" failure as a missing
        // characteristic, where FastBle reports that the device is not connected.
        if (characteristic == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        connection.enableNotify(characteristic, callback);
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, notifyUuid);
        return characteristic != null && connection.disableNotify(characteristic);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, writeUuid);
        // A device that is not connected and null data both get the "not support write" failure
        // here, where FastBle reports each of these with its own message.
        if (characteristic == null || data == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        connection.write(characteristic, data, callback);
    }

    public void disconnect(BleDevice device) {
        Connection connection = device == null ? null : mConnections.get(device.getMac());
        if (connection != null) connection.disconnect();
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(mConnections.values())) {
            connection.disconnect();
        }
    }

    private Connection connected(BleDevice device) {
        Connection connection = device == null ? null : mConnections.get(device.getMac());
        return connection != null && connection.mConnected ? connection : null;
    }

    private void log(String message) {
        if (mLog) Log.d(TAG, message);
    }

    /** One device's GATT connection; the stack's callbacks are moved to the main thread. */
    private final class Connection extends BluetoothGattCallback {
        private final BleDevice mDevice;
        private final BleGattCallback mCallback;
        private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new HashMap<>();
        private final ArrayDeque<Runnable> mOperations = new ArrayDeque<>();
        private BluetoothGatt mGatt;
        private boolean mConnected;
        private boolean mActiveDisconnect;
        private int mRetriesLeft = mReConnectCount;
        private Runnable mPending;
        private final Runnable mConnectTimeout = () -> failed("connect timeout", BleException.ERROR_CODE_TIMEOUT);
        private final Runnable mOperationTimeout = () -> finishOperation(false, "operation timeout");
        // What finishes the operation in flight: true on success.
        private OperationResult mResult;

        Connection(BleDevice device, BleGattCallback callback) {
            mDevice = device;
            mCallback = callback;
        }

        void open() {
            try {
                mGatt = mDevice.getDevice().connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                log("connect refused: " + e);
                mGatt = null;
            }
            if (mGatt == null) {
                failed("gatt connect failed", BleException.ERROR_CODE_OTHER);
                return;
            }
            mHandler.postDelayed(mConnectTimeout, mConnectOverTime);
        }

        private void failed(String why, int code) {
            mHandler.removeCallbacks(mConnectTimeout);
            close();
            if (mConnections.get(mDevice.getMac()) != this) return;
            if (mRetriesLeft-- > 0) {
                log(why + ", retrying");
                mHandler.postDelayed(this::open, mReConnectInterval);
            } else {
                mConnections.remove(mDevice.getMac());
                mCallback.onConnectFail(mDevice, new BleException(code, why));
            }
        }

        void close() {
            mHandler.removeCallbacks(mOperationTimeout);
            if (mGatt != null) {
                try {
                    mGatt.close();
                } catch (SecurityException ignored) {
                }
            }
        }

        void disconnect() {
            mActiveDisconnect = true;
            try {
                if (mGatt != null) mGatt.disconnect();
            } catch (SecurityException e) {
                log("disconnect refused: " + e);
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            try {
                BluetoothGattService service = mGatt.getService(UUID.fromString(serviceUuid));
                return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
            } catch (RuntimeException e) {
                return null;
            }
        }

        void enableNotify(BluetoothGattCharacteristic characteristic, BleNotifyCallback callback) {
            enqueue(() -> {
                // Chooses indication when the characteristic offers indicate but not notify.
                // FastBle's notify always writes the notification value and leaves indication to
                // its separate indicate call.
                boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                mResult = (ok, why) -> {
                    if (ok) {
                        mNotifyCallbacks.put(characteristic.getUuid(), callback);
                        callback.onNotifySuccess();
                    } else {
                        callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, why));
                    }
                };
                try {
                    if (!mGatt.setCharacteristicNotification(characteristic, true)) {
                        finishOperation(false, "set characteristic notification fail");
                    } else if (descriptor == null) {
                        // With no configuration descriptor this stub reports success once local
                        // notification is enabled, whereas FastBle fails the notify.
                        finishOperation(true, null);
                    } else {
                        descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (!mGatt.writeDescriptor(descriptor)) finishOperation(false, "write descriptor fail");
                    }
                } catch (SecurityException e) {
                    finishOperation(false, e.toString());
                }
            });
        }

        boolean disableNotify(BluetoothGattCharacteristic characteristic) {
            mNotifyCallbacks.remove(characteristic.getUuid());
            try {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    enqueue(() -> {
                        mResult = null;
                        try {
                            if (!mGatt.writeDescriptor(descriptor)) finishOperation(false, "write descriptor fail");
                        } catch (SecurityException e) {
                            finishOperation(false, e.toString());
                        }
                    });
                }
                return mGatt.setCharacteristicNotification(characteristic, false);
            } catch (SecurityException e) {
                return false;
            }
        }

        void write(BluetoothGattCharacteristic characteristic, byte[] data, BleWriteCallback callback) {
            final int total = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
            for (int i = 0; i < Math.max(total, 1); i++) {
                final int current = i + 1;
                final byte[] packet = Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, (i + 1) * PACKET_SIZE));
                enqueue(() -> {
                    mResult = (ok, why) -> {
                        if (ok) {
                            callback.onWriteSuccess(current, Math.max(total, 1), packet);
                        } else {
                            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, why));
                        }
                    };
                    // Never checks that the characteristic allows writing at all. FastBle fails
                    // such a write with "this characteristic not support write!", while here the
                    // request goes to the stack and fails only if writeCharacteristic refuses it
                    // or reports a bad status.
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                    characteristic.setValue(packet);
                    try {
                        if (!mGatt.writeCharacteristic(characteristic)) finishOperation(false, "gatt writeCharacteristic fail");
                    } catch (SecurityException e) {
                        finishOperation(false, e.toString());
                    }
                });
            }
        }

        /** Operations go one at a time: the stack takes a single request in flight. */
        private void enqueue(Runnable operation) {
            mOperations.add(operation);
            if (mPending == null) next();
        }

        private void next() {
            mPending = mOperations.poll();
            if (mPending == null || !mConnected) {
                mPending = null;
                mOperations.clear();
                return;
            }
            mHandler.postDelayed(mOperationTimeout, mOperateTimeout);
            mPending.run();
        }

        private void finishOperation(boolean ok, String why) {
            if (mPending == null) return;
            mHandler.removeCallbacks(mOperationTimeout);
            OperationResult result = mResult;
            mResult = null;
            mPending = null;
            if (result != null) result.done(ok, why);
            mHandler.post(this::nextIfIdle);
        }

        private void nextIfIdle() {
            if (mPending == null) next();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (mConnections.get(mDevice.getMac()) != this) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (status != BluetoothGatt.GATT_SUCCESS || !discover(gatt)) {
                        failed("connect failed, gatt status " + status, BleException.ERROR_CODE_GATT);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (mConnected) {
                        mConnected = false;
                        mConnections.remove(mDevice.getMac());
                        finishOperation(false, "disconnected");
                        close();
                        mCallback.onDisConnected(mActiveDisconnect, mDevice, gatt, status);
                    } else if (mActiveDisconnect) {
                        mHandler.removeCallbacks(mConnectTimeout);
                        mConnections.remove(mDevice.getMac());
                        close();
                    } else {
                        failed("connect failed, gatt status " + status, BleException.ERROR_CODE_GATT);
                    }
                }
            });
        }

        private boolean discover(BluetoothGatt gatt) {
            try {
                return gatt.discoverServices();
            } catch (SecurityException e) {
                return false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (mConnections.get(mDevice.getMac()) != this || mConnected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failed("discover services failed, gatt status " + status, BleException.ERROR_CODE_GATT);
                    return;
                }
                mHandler.removeCallbacks(mConnectTimeout);
                mConnected = true;
                mCallback.onConnectSuccess(mDevice, gatt, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> finishOperation(status == BluetoothGatt.GATT_SUCCESS, "gatt status " + status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> finishOperation(status == BluetoothGatt.GATT_SUCCESS, "gatt status " + status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            deliver(characteristic.getUuid(), value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic.getUuid(), value.clone());
        }

        private void deliver(UUID uuid, byte[] value) {
            mHandler.post(() -> {
                BleNotifyCallback callback = mNotifyCallbacks.get(uuid);
                if (callback != null) callback.onCharacteristicChanged(value);
            });
        }
    }

    private interface OperationResult {
        void done(boolean ok, String why);
    }
}
