/*
 * Drives two history screens end to end against simulated Bluetooth devices and the test server.
 * It grants the permissions, turns the adapter on, registers a simulated meter and oximeter, and
 * saves both as bound devices. It then starts each screen in turn, waits until the screen is
 * listening to its device, and pushes one reading. The glucose reading is checked on screen and in
 * the server's record list; the oxygen reading is checked on screen only.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyberix.dfth_threeinone.activity.BoHistoryDataActivity;
import com.cyberix.dfth_threeinone.activity.GluHistoryDataActivity;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.sdk.device.BindedDevice;
import com.elrinex.sdk.device.DfthDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import devices.SimAdapterShadow;
import devices.SimGattDevice;
import devices.SimLeScannerShadow;
import devices.SimOximeter;
import devices.SimYcMeter;

/** The glucose and oxygen history screens taking readings from the SDK's glucose meter and oximeter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimAdapterShadow.class, SimLeScannerShadow.class})
public class GluBoHistoryJobTest {

    @Test
    public void glucoseReadingIsStoredAndListedOxygenShowsLive() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        // The location and Bluetooth permissions are granted before any screen starts, since the
        // screens reach the devices over Bluetooth.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // SimGattDevice.add returns the device it registers, so the test keeps a handle to send
        // readings; the mac and name are reused for the binding records below.
        SimYcMeter meter = SimGattDevice.add(new SimYcMeter(SimYcMeter.STANDARD, "BJYC", "C0:00:00:00:00:16"));
        SimOximeter oximeter = SimGattDevice.add(new SimOximeter("ChoiceMMed_C208S", "C0:00:00:00:00:17"));
        // The local bindings are saved under the simulated mac and name, so each history screen
        // has a bound device to reach.
        BindedDevice.save(BindedDevice.create(DfthDevice.GluDevice, meter.mac, meter.name, "V1.0.0"));
        BindedDevice.save(BindedDevice.create(DfthDevice.BoDevice, oximeter.mac, oximeter.name, "V1.0.0"));

        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), GluHistoryDataActivity.class));
        // The reading is sent only after the app subscribes to this characteristic; a value sent
        // earlier would have no subscriber to receive it.
        LoggedInUser.waitFor(app, () -> meter.subscribed(java.util.UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb")));
        meter.measureGlucose(7.2f);
        // The reading raises a confirmation dialog, and pressing its positive button stores the
        // value.
        LoggedInUser.waitFor(app, () -> app.topDialog() instanceof AlertDialog);
        ((AlertDialog) app.topDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInUser.waitFor(app, () -> app.screen().contains("7.2"));
        // The server's glucose record list must hold the same value first, which shows that the
        // confirm uploaded it.
        assertEquals("7.2", u.http("POST", "dataProcessing-service/health/bsRecord", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("bgValue").getAsString());
        app.back();

        app.start(new Intent(RuntimeEnvironment.getApplication(), BoHistoryDataActivity.class));
        // oximeter::streaming gates the reading in the same way the subscription gated the
        // meter's.
        LoggedInUser.waitFor(app, oximeter::streaming);
        oximeter.measure(97, 72);
        // The oxygen screen shows values with one decimal, so the readings 97 and 72 appear as
        // 97.0 and 72.0.
        LoggedInUser.waitFor(app, () -> app.screen().contains("97.0"));
        assertTrue(app.screen().contains("72.0"));
    }
}
