/*
 * Takes a simulated meter through binding and one measurement. The bind screen binds the meter and
 * closes itself, and the server then lists the device by its mac. That server record, turned back
 * into a DeviceBean, starts the measuring screen. A glucose reading moves the app to the result
 * screen, and its confirm uploads the value. Last, a pressure result screen is started directly
 * with values in the intent and confirmed, and the stored pair is checked.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.device.DeviceBindYcActivity;
import com.elrinex.monitor.activity.view.health.HealthRecordAutoActivity;
import com.elrinex.monitor.activity.view.health.HealthRecordResultActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import devices.SimAdapterShadow;
import devices.SimGattDevice;
import devices.SimLeScannerShadow;
import devices.SimYcMeter;

/** A YC glucose meter bound over Bluetooth, then a reading taken from it and uploaded; a meter's pressure reading too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimAdapterShadow.class, SimLeScannerShadow.class})
public class YcMeterJobTest {

    @Test
    public void bindTheMeterAndReadAGlucoseValue() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimYcMeter meter = SimGattDevice.add(new SimYcMeter(SimYcMeter.STANDARD, "BJYC", "C0:00:00:00:00:50"));

        // The bean is built from JSON with deviceName matching the simulated meter's name, so the
        // bind screen is given the meter registered above.
        DeviceBean model = new Gson().fromJson("{\"deviceName\":\"BJYC\",\"type\":\"16\",\"bleProtocl\":\"1\"}", DeviceBean.class);
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), DeviceBindYcActivity.class)
                .putExtra("param_bean", model));
        // The bind screen closes itself when it is done, so the test waits until it is finishing
        // or no activity is left.
        LoggedInUser.waitFor(app, () -> app.top() == null || app.top().isFinishing());
        // settle runs the remaining queued work so the bind toast can be read.
        app.settle();
        assertTrue(app.newToasts().contains("绑定成功"));
        JsonObject bound = u.http("GET", "equipment-service/EquipmentApp/listEquipment", null).getAsJsonArray().get(0).getAsJsonObject();
        // The first listed equipment must carry the simulated meter's mac, which shows that the
        // bind reached the server.
        assertEquals("C0:00:00:00:00:50", bound.get("deviceMac").getAsString());

        // The server's equipment record is converted back to a DeviceBean with Gson, so the
        // measuring screen gets the bound device's fields.
        app.start(new Intent(RuntimeEnvironment.getApplication(), HealthRecordAutoActivity.class)
                .putExtra("param_bean", new Gson().fromJson(bound, DeviceBean.class)).putExtra("param_type", "1"));
        // The reading is sent only once the screen prompts for a test strip.
        LoggedInUser.waitFor(app, () -> app.screen().contains("请插入试纸"));
        meter.measureGlucose(6.8f);
        // A reading makes the measuring screen hand over to HealthRecordResultActivity, and the
        // test waits for that switch.
        LoggedInUser.waitFor(app, () -> "HealthRecordResultActivity".equals(app.top().getClass().getSimpleName()));
        app.settle();
        // The result screen shows the value together with the fasting attribute.
        assertTrue(app.screen(), app.screen().contains("6.8") && app.screen().contains("空腹"));
        app.click("tv_confirm_btn");
        JsonObject rec = u.http("POST", "dataProcessing-service/health/bsRecord", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("6.8", rec.get("bgValue").getAsString());
        // type "1" on the stored record matches the param_type "1" given to the measuring screen.
        assertEquals("1", rec.get("type").getAsString());

        // a pressure reading from a meter opens the same confirm screen, as onBloodPressureDataReceived opens it
        app.start(new Intent(RuntimeEnvironment.getApplication(), HealthRecordResultActivity.class)
                .putExtra("param_type", "2").putExtra("param_value1", "128").putExtra("param_value2", "84"));
        app.click("tv_confirm_btn");
        JsonObject bp = u.http("POST", "dataProcessing-service/health/pressRecord", null).getAsJsonArray().get(0).getAsJsonObject();
        // The stored high and low values, joined with a slash, must equal the intent's
        // param_value1 and param_value2.
        assertEquals("128/84", bp.get("bpHeighValue").getAsString() + "/" + bp.get("bpLowValue").getAsString());
    }
}
