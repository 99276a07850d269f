package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: puts SimDevices on the air behind the Android Bluetooth API as Robolectric
 * serves it. LE devices advertise their name to BluetoothLeScanner scans (SimLeScannerShadow) and
 * serve the ff00 GATT service (notify ff01 with its 2902 descriptor, write ff02) through
 * ShadowBluetoothGatt; GATT callbacks reach the app on the device thread, as a binder thread
 * would deliver them. Classic devices are bonded, answer discovery with ACTION_FOUND
 * (SimAdapterShadow) and speak over an RFCOMM socket (SimDeviceShadow).
 * Use: SimBluetooth.add(new SimDevice(32, "YSECG-H1", "C0:00:00:00:00:32", "YS0001")) after the
 * phone's adapter is on; the registry is cleared with Robolectric's shadow reset.
 */
public final class SimBluetooth {
    static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final List<SimDevice> sDevices = new ArrayList<>();
    /** How each link ends when the phone's radio goes off (GATT disconnection, socket closed). */
    private static final Map<SimDevice, Runnable> sLinks = new HashMap<>();
    private static Object sLinksApp;

    private SimBluetooth() {
    }

    /** Switches the device on: it can be found and connected from now on. */
    public static SimDevice add(SimDevice device) {
        BluetoothDevice bd = remote(device.mac);
        ShadowBluetoothDevice sbd = Shadow.extract(bd);
        sbd.setName(device.name);
        sbd.setType(device.isLe() ? BluetoothDevice.DEVICE_TYPE_LE : BluetoothDevice.DEVICE_TYPE_CLASSIC);
        if (device.isLe()) {
            sbd.setGattConnectionInterceptor(gatt -> connectGatt(device, gatt));
        } else {
            sbd.setBondState(BluetoothDevice.BOND_BONDED);
        }
        synchronized (sDevices) {
            sDevices.add(device);
        }
        return device;
    }

    /** The phone's Bluetooth on and the devices of the backend's factory register (seed) switched on. */
    public static void factoryDevices() {
        org.robolectric.Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        add(new SimStoreRecorder("YSECG-H1", "C0:11:22:33:44:01", "EH2024000001"));
        add(new SimStoreRecorder("YSECG-H1", "C0:11:22:33:44:02", "EH2024000002")).version = "1.0.1"; // older than the server's firmware
        add(new SimDevice(SimDevice.SINGLE_ECG, "TKECGH01", "C0:11:22:33:44:11", "EP2024000001"));
        add(new SimDevice(SimDevice.BP, "DFTHBP", "C0:11:22:33:44:21", "EI2024000001"));
        // the glucose meter first: a search for the name BJYC takes the first advertiser whose name holds it
        SimGattDevice.add(new SimYcMeter(SimYcMeter.STANDARD, "BJYC", "C0:11:22:33:44:41", "EG2024000001"));
        SimGattDevice.add(new SimYcMeter(SimYcMeter.LIPID, "BJYC-TCL-1", "C0:11:22:33:44:42", "EL2024000001"));
        SimGattDevice.add(new SimOximeter("ChoiceMMed_C208S", "C0:11:22:33:44:51", "EO2024000001"));
    }

    /** The device with this MAC address or serial number, or null. */
    public static SimDevice find(String macOrSn) {
        synchronized (sDevices) {
            for (SimDevice d : sDevices) if (d.mac.equalsIgnoreCase(macOrSn) || d.sn.equals(macOrSn)) return d;
        }
        return null;
    }

    static List<SimDevice> all() {
        synchronized (sDevices) {
            return new ArrayList<>(sDevices);
        }
    }

    /** The links of this run of the app: a new run (the next test) starts with none of the last one's. */
    private static Map<SimDevice, Runnable> links() {
        if (sLinksApp != RuntimeEnvironment.getApplication()) {
            sLinks.clear();
            sLinksApp = RuntimeEnvironment.getApplication();
        }
        return sLinks;
    }

    static void linked(SimDevice d, Runnable drop) {
        synchronized (sLinks) {
            links().put(d, drop);
        }
    }

    /** The phone's Bluetooth goes off: every link ends, as the radio's would. */
    static void radioOff() {
        List<Runnable> drops;
        synchronized (sLinks) {
            drops = new ArrayList<>(links().values());
            sLinks.clear();
        }
        for (Runnable drop : drops) drop.run();
    }

    static BluetoothDevice remote(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** The advertisement an LE scan sees: flags, the complete local name and the ff00 service. */
    static ScanResult advertisement(SimDevice d) {
        byte[] name = d.name.getBytes(StandardCharsets.US_ASCII);
        byte[] adv = SimDevice.cat(new byte[]{2, 0x01, 0x06}, new byte[]{(byte) (name.length + 1), 0x09}, name,
                new byte[]{3, 0x03, 0x00, (byte) 0xFF});
        return new ScanResult(remote(d.mac), ScanRecord.parseFromBytes(adv), -55, System.nanoTime());
    }

    /** Classic discovery found the device. */
    static void inquiryResponse(SimDevice d) {
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, remote(d.mac));
        found.putExtra(BluetoothDevice.EXTRA_NAME, d.name);
        found.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
    }

    private static void connectGatt(SimDevice device, BluetoothGatt gatt) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return; // the radio is off: nothing answers
        ShadowBluetoothGatt sg = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        sg.addDiscoverableService(service);
        BluetoothGattCallback app = sg.getGattCallback();
        sg.setGattCallback(new Relay(device, app));
        device.linkUp(bytes -> {
            // a notification is at most one ATT payload; a frame part of exactly 128 bytes would read as store-file data
            for (int at = 0; at < bytes.length; ) {
                int n = Math.min(bytes.length - at, 200);
                if (n == 128 && bytes[0] == 0x55 && bytes[1] == (byte) 0xAA) n = 100;
                byte[] part = SimDevice.slice(bytes, at, n);
                at += n;
                notify.setValue(part);
                app.onCharacteristicChanged(gatt, notify, part);
            }
        });
        linked(device, () -> sg.notifyDisconnection(device.mac));
        device.thread.schedule(() -> sg.notifyConnection(device.mac), 30, TimeUnit.MILLISECONDS);
    }

    /** Passes the platform's GATT callbacks to the app on the device thread; writes reach the device. */
    private static final class Relay extends BluetoothGattCallback {
        private final SimDevice mDevice;
        private final BluetoothGattCallback mApp;

        Relay(SimDevice device, BluetoothGattCallback app) {
            mDevice = device;
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) mDevice.linkDown();
            mDevice.thread.execute(() -> mApp.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mDevice.thread.execute(() -> mApp.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mDevice.thread.execute(() -> mApp.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mDevice.thread.execute(() -> mApp.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mDevice.receive(characteristic.getValue());
            mDevice.thread.execute(() -> mApp.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            mDevice.thread.execute(() -> mApp.onPhyUpdate(gatt, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            mDevice.thread.execute(() -> mApp.onPhyRead(gatt, txPhy, rxPhy, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mDevice.thread.execute(() -> mApp.onReadRemoteRssi(gatt, rssi, status));
        }
    }
}
