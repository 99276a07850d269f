package devices;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: an LE device that serves its own GATT profile instead of the ff00 service
 * SimBluetooth gives the SDK's ECG and BP devices (standard glucose and oximeter profiles, the YC
 * meters' vendor services). A client subscribes a characteristic by writing its 2902 descriptor;
 * notify() reaches the app only for subscribed characteristics, on the device thread as a binder
 * thread would deliver it. add() puts it on the air like SimBluetooth.add.
 */
public abstract class SimGattDevice extends SimDevice {
    static final UUID CCC = SimBluetooth.CCC;

    private final Set<UUID> mSubscribed = ConcurrentHashMap.newKeySet();
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCallback mApp;
    private volatile List<BluetoothGattService> mServices;

    protected SimGattDevice(int type, String name, String mac) {
        this(type, name, mac, mac);
    }

    protected SimGattDevice(int type, String name, String mac, String sn) {
        super(type, name, mac, sn);
    }

    /** The services the device serves, made anew for each connection. */
    protected abstract List<BluetoothGattService> services();

    public static <T extends SimGattDevice> T add(T device) {
        SimBluetooth.add(device);
        ShadowBluetoothDevice sbd = Shadow.extract(SimBluetooth.remote(device.mac));
        sbd.setGattConnectionInterceptor(device::connect);
        return device;
    }

    /** Whether a client has notifications of this characteristic on. */
    public boolean subscribed(UUID characteristic) {
        return isConnected() && mSubscribed.contains(characteristic);
    }

    /** Sends a notification of the characteristic, if the client subscribed it. */
    protected void notify(UUID characteristic, byte[] value) {
        thread.execute(() -> {
            BluetoothGatt gatt = mGatt;
            if (gatt == null || !subscribed(characteristic)) return;
            for (BluetoothGattService s : mServices) {
                BluetoothGattCharacteristic ch = s.getCharacteristic(characteristic);
                if (ch == null) continue;
                ch.setValue(value);
                mApp.onCharacteristicChanged(gatt, ch, value.clone());
                return;
            }
        });
    }

    /** A characteristic with notify (or indicate) and its 2902 descriptor. */
    static BluetoothGattCharacteristic notifying(UUID uuid, int property) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, property, BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        return ch;
    }

    static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic ch : characteristics) s.addCharacteristic(ch);
        return s;
    }

    /** A 16-bit Bluetooth SIG number on the base UUID. */
    static UUID sig(int n) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", n));
    }

    /** IEEE-11073 16-bit SFLOAT, little-endian. */
    static byte[] sfloat(int mantissa, int exponent) {
        return le((exponent & 0xF) << 12 | (mantissa & 0xFFF), 2);
    }

    private void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = Shadow.extract(gatt);
        mServices = services();
        for (BluetoothGattService s : mServices) {
            sg.addDiscoverableService(s);
            for (BluetoothGattCharacteristic ch : s.getCharacteristics()) sg.allowCharacteristicNotification(ch);
        }
        mApp = sg.getGattCallback();
        mGatt = gatt;
        mSubscribed.clear();
        sg.setGattCallback(new Relay(mApp));
        linkUp(bytes -> { });
        SimBluetooth.linked(this, () -> sg.notifyDisconnection(mac));
        thread.schedule(() -> sg.notifyConnection(mac), 30, TimeUnit.MILLISECONDS);
    }

    /** Passes the platform's GATT callbacks to the app on the device thread; notes subscriptions. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback mAppCallback;

        Relay(BluetoothGattCallback app) {
            mAppCallback = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mGatt = null;
                mSubscribed.clear();
                linkDown();
            }
            thread.execute(() -> mAppCallback.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            thread.execute(() -> mAppCallback.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCC.equals(descriptor.getUuid())) {
                UUID ch = descriptor.getCharacteristic().getUuid();
                if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) mSubscribed.remove(ch);
                else mSubscribed.add(ch);
            }
            thread.execute(() -> mAppCallback.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            thread.execute(() -> mAppCallback.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            thread.execute(() -> mAppCallback.onMtuChanged(gatt, mtu, status));
        }
    }
}
