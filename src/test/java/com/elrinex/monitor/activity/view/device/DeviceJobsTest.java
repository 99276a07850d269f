/*
 * Drives the app end to end against the shared backend and simulated Bluetooth devices. It checks
 * binding a device by a scanned code, by Bluetooth search and by a typed serial, the device list
 * with its info and unbind pages, and the permissions guide. setUp gives each test a freshly
 * registered, logged-in user with a filled profile, and clears the database singleton and the
 * application's init flag by reflection. Each test registers its devices with the backend and
 * switches them on in SimBluetooth before launching. It then clicks views by id or by text and
 * checks toasts, the top activity and the backend's device list, waiting through until rather than
 * fixed sleeps.
 */
package com.elrinex.monitor.activity.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.activity.UpdateDeviceActivity;
import com.elrinex.monitor.activity.view.permission.PermissionRequestActivity;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import devices.SimBluetooth;
import devices.SimDevice;

/** Bind a device (code, Bluetooth search, typed serial), manage devices, the permissions guide. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Tests that bind grant all four together; permissionsGuideShowsWhatIsGrantedAndMissing
     * withholds them so the guide reports the Bluetooth permission as missing.
     */
    private static final String[] BLUETOOTH = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp, so each test has its own account and phone number on the shared
     * backend.
     */
    private LoggedInUser mUser;

    @Before
    public void setUp() throws Exception {
        // Stored before LoggedInUser.create and before any launch, so the privacy flag is already
        // true when the app reads its preferences at start.
        PreferenceHandle.putBoolean("privacy_statement", true);
        // Must run before LoggedInUser.create, because create saves the user record through
        // DBManager.getInstance().
        forget(DBManager.class, "sInstance", null);     // the last test's database is not this one's
        mUser = LoggedInUser.create();
        // Reads back the record that create saved; the register call sent only phone, code and
        // password, so the name, height, weight and birth date are set here and saved again.
        UserInfoBean me = DBManager.getInstance().getUserInfo(mUser.userId);
        me.setUserName("张三");
        me.setUserHeight("170");
        me.setUserWeight("60");
        me.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(me);
        // Runs after create, whose own initAll call comes before this reset; forget writes false
        // because the field's type is boolean.
        forget(ThreeInOneApplication.class, "mInitAll", mApp); // the app's start sets the SDK up again
        // Only notifications are granted here, which is why the guide's notification switch is
        // expected on while the Bluetooth permission switch is off.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // An enabled adapter is what the guide's Bluetooth function switch reports as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private AppDriver start() {
        AppDriver app = new AppDriver().launch();
        // The screen dump is the assertion message, so a failure shows what was on screen instead.
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        return app;
    }

    /** The user's bound device connected at the app's start, then the device list (mine, 设备管理). */
    private AppDriver deviceManagement(String boundSn) throws Exception {
        // Binding goes through the gateway before launch, so the app finds a bound device at its
        // start and connects to it.
        mUser.http("POST", "equipment-service/EquipmentApp/bindEquipment?sn=" + boundSn, null);
        AppDriver app = start();
        // Polls until the home page's connection state view shows the connected text; text returns
        // null while the view is absent, and the constant-first equals keeps that case false
        // instead of throwing.
        until(app, () -> "已连接".equals(text(app, "tv_device_connect_state")));
        app.click("main_rb_mine");
        app.click("rl_device_manage");
        return app;
    }

    /** A device made at the factory (registered with the backend) and switched on. */
    private SimDevice device(int type, String name, String model, String mac, String sn) {
        // The backend must know the serial, MAC and model, or the app's bind request is refused as
        // in the typed-serial test. The model goes to the backend, while the name goes to the
        // simulated device.
        mUser.server.addDevice(sn, mac, model);
        return SimBluetooth.add(new SimDevice(type, name, mac, sn));
    }

    /** The app found the device and asks whether to bind it. */
    private static void asked(AppDriver app, String sn) {
        // find is checked first because text returns null for a missing view, and calling contains
        // on that would throw.
        until(app, () -> app.find("tv_remind_content") != null && text(app, "tv_remind_content").contains("SN:" + sn));
    }

    private void confirmBinding(AppDriver app, String sn) throws Exception {
        asked(app, sn);
        app.click("tv_confirm_btn");
        assertTrue(app.newToasts().contains("绑定成功"));
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        // The backend's device list is read with the user's token, and its first entry must carry
        // the serial just bound.
        assertEquals(sn, owned().get(0).getAsJsonObject().get("deviceSn").getAsString());
    }

    @Test
    public void codeImageBindsTheRecorder() throws Exception {
        shadowOf(mApp).grantPermissions(BLUETOOTH);
        SimDevice recorder = device(SimDevice.RECORDER, "YSECG-H1", "YSECG-H1", "C0:00:00:00:13:32", "EH0000001332");
        AppDriver app = start();
        app.click("ll_no_device");
        // a code the backend does not know is refused, and the camera reads again after the message
        app.scan("010697000000000021EH0000009999");
        // Exactly one toast is expected for the unknown code.
        assertEquals(1, app.newToasts().size());
        // Per the comment above, the camera reads again only after the message, so the second scan
        // waits two seconds.
        app.waitFor(Duration.ofSeconds(2));
        app.scan("010697000000000021EH0000001332");
        confirmBinding(app, "EH0000001332");
        // Binding also leaves the simulated recorder connected.
        assertTrue(recorder.isConnected());
    }

    @Test
    public void bluetoothSearchBindsTheSingleLeadRecorder() throws Exception {
        shadowOf(mApp).grantPermissions(BLUETOOTH);
        SimDevice single = device(SimDevice.SINGLE_ECG, "TKECGH01", "TKECG-H01", "C0:00:00:00:13:08", "EP0000001308");
        AppDriver app = start();
        app.click("ll_no_device");
        app.click("tv_search_btn");
        app.click("ll_single_ecg");
        // declined: the recorder is let go and searched for again; the search given up on reports nothing
        asked(app, "EP0000001308");
        app.click("tv_cancle_btn");
        asked(app, "EP0000001308");
        assertEquals(null, app.find("tv_reconnect_btn"));
        confirmBinding(app, "EP0000001308");
        // Checks that the byte 0xA1 is among what the simulated device received; the meter test
        // makes the same check with 0xA2.
        assertTrue(single.received.contains(0xA1));
    }

    @Test
    public void withTheRecorderConnectedOnlyTheDeviceFoundIsOffered() throws Exception {
        shadowOf(mApp).grantPermissions(BLUETOOTH);
        device(SimDevice.RECORDER, "YSECG-H1", "YSECG-H1", "C0:00:00:00:15:32", "EH0000001532");
        device(SimDevice.SINGLE_ECG, "TKECGH01", "TKECG-H01", "C0:00:00:00:15:08", "EP0000001508");
        // This serial is known to the backend only and is never switched on in SimBluetooth; the
        // scan below is refused before any search for it.
        mUser.server.addDevice("EH0000001533", "C0:00:00:00:15:33", "YSECG-H1");
        AppDriver app = deviceManagement("EH0000001532");
        // Opens the list entry labelled with the model and an empty serial, the one from which a
        // new device of that model is bound.
        app.click("TKECG-H01  SN:");
        // another recorder's code: the factory refuses to look while this one is connected, and says why
        app.scan("010697000000000021EH0000001533");
        assertTrue(app.newToasts().contains("扫描新设备前，请断开当前设备"));
        // a search for the single lead offers the single lead, not the connected recorder
        app.click("tv_search_btn");
        asked(app, "EP0000001508");
    }

    @Test
    public void typedSerialBindsTheBpMeterAndAnUnknownOneIsRefused() throws Exception {
        shadowOf(mApp).grantPermissions(BLUETOOTH);
        SimDevice meter = device(SimDevice.BP, "DFTHBP", "DFTHBP", "C0:00:00:00:13:06", "EI0000001306");
        AppDriver app = start();
        app.click("ll_no_device");
        app.click("tv_enter_btn");
        // This serial was never registered with the backend, so the add is refused with the
        // device-not-found toast.
        app.type("et_device_sn", "EI9999999999");
        app.click("tv_add_btn");
        assertTrue(app.newToasts().contains("设备不存在，请核对设备编号"));
        app.type("et_device_sn", "EI0000001306");
        app.click("tv_add_btn");
        confirmBinding(app, "EI0000001306");
        assertTrue(meter.received.contains(0xA2));
    }

    @Test
    public void deviceListInfoAndUnbind() throws Exception {
        shadowOf(mApp).grantPermissions(BLUETOOTH);
        SimDevice recorder = device(SimDevice.RECORDER, "YSECG-H1", "YSECG-H1", "C0:00:00:00:14:32", "EH0000001432");
        // Set before launch so the version the simulated recorder reports at connect is 1.0.1,
        // which the info page later shows next to 1.0.2.
        recorder.version = "1.0.1";   // older than the backend's firmware: offered at connect (closed here) and on the info page
        mUser.http("POST", "equipment-service/EquipmentApp/bindEquipment?sn=EH0000001432", null);
        // Launched directly rather than through start, because the update screen comes up over
        // MainActivity and start's check on the top activity would fail.
        AppDriver app = new AppDriver().launch();
        until(app, () -> app.top() instanceof UpdateDeviceActivity);
        app.click("ib_close");
        app.click("main_rb_mine");
        app.click("rl_device_manage");
        app.click("YSECG-H1  SN:EH0000001432");
        assertEquals("EH0000001432", text(app, "tv_device_sn"));
        assertEquals("C0:00:00:00:14:32", text(app, "tv_device_mac"));
        until(app, () -> app.find("tv_update_btn") != null);
        // The version text joins the device's version and the newer one as "1.0.1(新版本:1.0.2)".
        assertEquals("1.0.1(新版本:1.0.2)", text(app, "tv_device_version"));
        app.click("tv_unbind_btn");
        assertTrue(app.newToasts().contains("解除绑定成功"));
        assertTrue(app.top() instanceof DeviceManageActivity);
        assertEquals(null, app.find("YSECG-H1  SN:EH0000001432"));
        // After unbinding, the backend still lists the recorder, now with bindState "0".
        assertEquals("0", owned().get(0).getAsJsonObject().get("bindState").getAsString());
        // the recorder let go stays let go: another one binds by its code from the list
        device(SimDevice.RECORDER, "YSECG-H1", "YSECG-H1", "C0:00:00:00:14:33", "EH0000001433");
        app.click("YSECG-H1  SN:");
        app.scan("010697000000000021EH0000001433");
        asked(app, "EH0000001433");
        app.click("tv_confirm_btn");
        assertTrue(app.newToasts().contains("绑定成功"));
    }

    @Test
    public void permissionsGuideShowsWhatIsGrantedAndMissing() {
        AppDriver app = start();
        app.click("ll_no_device");
        assertTrue(app.top() instanceof PermissionRequestActivity);
        assertTrue(checked(app, "sc_ble_function"));
        assertFalse(checked(app, "sc_permission_ble"));
        assertTrue(checked(app, "sc_permission_notify"));
        assertFalse(checked(app, "sc_permission_run"));
        // With the Bluetooth permission still missing, confirming leaves the guide on top.
        app.click("tv_confirm_btn");
        assertTrue(app.top() instanceof PermissionRequestActivity);

        shadowOf(mApp).grantPermissions(BLUETOOTH);   // allowed in the system's permission dialog
        // Gives the guide time to show the newly granted permissions before its switch is read.
        app.waitFor(Duration.ofSeconds(2));
        assertTrue(checked(app, "sc_permission_ble"));
        app.click("tv_confirm_btn");
        assertTrue(app.screen(), app.top() instanceof DeviceBindScanActivity);
    }

    // ------------------------------------------------------------------ helpers

    private static void forget(Class<?> c, String field, Object on) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(on, f.getType() == boolean.class ? false : null);
    }

    private JsonArray owned() throws Exception {
        // Returns the envelope's data array of this user's devices; the tests read only its first
        // entry.
        return mUser.http("GET", "equipment-service/EquipmentApp/listEquipment", null).getAsJsonArray();
    }

    private static void until(AppDriver app, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before any wait, so one that already holds returns at once.
        // Otherwise the app advances 200 ms per round until the condition holds or the 30 seconds
        // of wall-clock time have passed.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out\n" + app.screen());
            app.waitFor(Duration.ofMillis(200));
        }
    }

    private static String text(AppDriver app, String id) {
        View v = app.find(id);
        // Null when no view with that id is on screen, which the callers' conditions rely on.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static boolean checked(AppDriver app, String id) {
        // The view must be present and be a CompoundButton, or the cast or the call throws.
        return ((CompoundButton) app.find(id)).isChecked();
    }
}
