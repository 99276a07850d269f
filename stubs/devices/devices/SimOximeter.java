package devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Device stand-in: a finger-clip pulse oximeter serving the Bluetooth pulse oximeter profile
 * (0x1822): spot-check (0x2A5E), continuous measurement (0x2A5F) and features (0x2A60). While
 * the continuous measurement is subscribed, measure() sends one reading (flags, SpO2 and pulse
 * rate as SFLOAT), as the SDK's oxygen device reads it.
 */
public final class SimOximeter extends SimGattDevice {
    static final UUID PLX = sig(0x1822), SPOT = sig(0x2A5E), CONTINUOUS = sig(0x2A5F), FEATURES = sig(0x2A60);

    public SimOximeter(String name, String mac) {
        this(name, mac, mac);
    }

    public SimOximeter(String name, String mac, String sn) {
        super(17, name, mac, sn);
    }

    @Override
    protected List<BluetoothGattService> services() {
        return List.of(service(PLX, notifying(SPOT, BluetoothGattCharacteristic.PROPERTY_INDICATE),
                notifying(CONTINUOUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                new BluetoothGattCharacteristic(FEATURES, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)));
    }

    /** One reading: SpO2 in %, pulse rate in beats per minute. */
    public void measure(int spo2, int pulseRate) {
        notify(CONTINUOUS, cat(new byte[]{0x00}, sfloat(spo2, 0), sfloat(pulseRate, 0)));
    }

    public boolean streaming() {
        return subscribed(CONTINUOUS);
    }
}
