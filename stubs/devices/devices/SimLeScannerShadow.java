package devices;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: an LE scan hears the advertisement of every simulated LE device that is on and
 * not connected and that passes the scan's filters, about 100 ms after the scan starts, in the order
 * the devices were added.
 */
@Implements(BluetoothLeScanner.class)
public class SimLeScannerShadow extends ShadowBluetoothLeScanner {

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        AIR.schedule(() -> {
            for (SimDevice d : SimBluetooth.all()) {
                if (!d.isLe() || d.isConnected() || !getScanCallbacks().contains(callback)) continue;
                ScanResult result = SimBluetooth.advertisement(d);
                boolean match = filters == null || filters.isEmpty();
                for (ScanFilter f : filters == null ? List.<ScanFilter>of() : filters) match |= f.matches(result);
                if (match) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** One thread for the advertisements, so a scan hears the devices in the order they were added. */
    private static final ScheduledExecutorService AIR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sim-air");
        t.setDaemon(true);
        return t;
    });
}
