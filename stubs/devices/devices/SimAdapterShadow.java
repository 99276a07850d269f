package devices;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: classic discovery is answered by every simulated classic device that is on and
 * not connected (ACTION_FOUND); turning Bluetooth off drops every link. Robolectric runs no resetter of a
 * shadow named in robolectric.properties, so devices stay on the air from test to test; each test puts
 * its own on the air under its own addresses.
 */
@Implements(BluetoothAdapter.class)
public class SimAdapterShadow extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startDiscovery() {
        boolean started = super.startDiscovery();
        for (SimDevice d : SimBluetooth.all()) {
            if (d.isLe()) continue;
            d.thread.schedule(() -> {
                if (!d.isConnected() && isDiscovering()) SimBluetooth.inquiryResponse(d);
            }, 100, TimeUnit.MILLISECONDS);
        }
        return started;
    }

    /** Bluetooth off: as on a phone, every link drops. */
    @Implementation
    @Override
    protected boolean disable() {
        boolean off = super.disable();
        SimBluetooth.radioOff();
        return off;
    }
}
