package devices;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowIntentService;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Device stand-in: the recorder's bootloader at the far end of the DFU service (Nordic's DFU over
 * the air cannot run against a simulated radio). The service's work for one request: connect to
 * the bootloader, which advertises at the recorder's address + 1 only after the recorder got the
 * DFU command (0xFF); check the package (a zip whose manifest names the image); send the image
 * with progress 0..100; the recorder restarts with the package's version. It reports through the
 * broadcasts the DFU library's listeners read. Tests add it to @Config with instrumentedPackages
 * "no.nordicsemi.android.dfu".
 */
@Implements(value = DfuBaseService.class, isInAndroidSdk = false)
public class SimDfuTarget extends ShadowIntentService {
    @RealObject
    private DfuBaseService mService;
    private String mAddress;

    @Implementation
    protected void onHandleIntent(Intent intent) {
        mAddress = intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
        progress(DfuBaseService.PROGRESS_CONNECTING);
        SimDevice recorder = null;
        for (SimDevice d : SimBluetooth.all()) {
            long mac = Long.parseLong(d.mac.replace(":", ""), 16);
            synchronized (d.received) {
                if (String.format("%012X", mac + 1).equals(mAddress.replace(":", "")) && d.received.contains(0xFF)) recorder = d;
            }
        }
        if (recorder == null) {
            error(DfuBaseService.ERROR_DEVICE_DISCONNECTED);
            return;
        }
        String version;
        try (ZipFile zip = new ZipFile(intent.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))) {
            ZipEntry manifest = zip.getEntry("manifest.json");
            JsonObject m = JsonParser.parseReader(new InputStreamReader(zip.getInputStream(manifest), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("manifest");
            if (zip.getEntry(m.getAsJsonObject("application").get("bin_file").getAsString()) == null) throw new IllegalStateException();
            version = m.get("version").getAsString();
        } catch (Exception e) {
            error(DfuBaseService.ERROR_FILE_INVALID);
            return;
        }
        progress(DfuBaseService.PROGRESS_STARTING);
        for (int p = 0; p <= 100; p += 10) {
            progress(p);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        recorder.version = version;
        synchronized (recorder.received) {
            recorder.received.clear();
        }
        progress(DfuBaseService.PROGRESS_DISCONNECTING);
        progress(DfuBaseService.PROGRESS_COMPLETED);
    }

    private void progress(int value) {
        Intent i = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        i.putExtra(DfuBaseService.EXTRA_DATA, value);
        i.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mAddress);
        i.putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1);
        i.putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1);
        LocalBroadcastManager.getInstance(mService).sendBroadcast(i);
    }

    private void error(int code) {
        Intent i = new Intent(DfuBaseService.BROADCAST_ERROR);
        i.putExtra(DfuBaseService.EXTRA_DATA, code);
        i.putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER);
        i.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mAddress);
        LocalBroadcastManager.getInstance(mService).sendBroadcast(i);
    }
}
