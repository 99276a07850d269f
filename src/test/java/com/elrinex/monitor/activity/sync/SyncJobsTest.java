package com.elrinex.monitor.activity.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.activity.ECGHistoryWaveActivity;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.widget.ECGLookProgressBar;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGDetailWebActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.sync.SyncUpdateActivity;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import devices.SimBluetooth;
import devices.SimDevice;
import devices.SimDfuTarget;
import devices.SimRecording;
import devices.SimStoreRecorder;
import devices.SimUsbRecorder;
import server.Backend;

/** A recorder's stored ECG synced over Bluetooth and over USB into history; its firmware updated. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimUsbRecorder.Connection.class, SimDfuTarget.class}, instrumentedPackages = "no.nordicsemi.android.dfu")
public class SyncJobsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Backend mServer;
    // The "data" object of the register response, holding mid, token and userId; once set, http()
    // sends its token as Authorization.
    private JsonObject mUser;

    @Before
    public void setUp() throws Exception {
        // The backend is shared between tests, so each setUp registers a phone number of its own.
        mServer = Backend.shared();
        // The remainder lies in 0..99999999; adding 100000000 makes nine digits, so "135" plus it
        // is twelve characters, cut to eleven; e.g. remainder 12345678 gives 112345678, then
        // "135112345678", then "13511234567".
        String phone = ("135" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
        http("POST", "user-service/sendVerifyCode?mobile=" + phone, null);
        // mUser is still null here, so neither this call nor the code request carries an
        // Authorization header; latestCode reads the code the backend just recorded for this
        // phone.
        mUser = http("POST", "user-service/userRegister", "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + mServer.latestCode(phone) + "\",\"password\":\"secret1\"}").getAsJsonObject("data");
        PreferenceHandle.putBoolean("privacy_statement", true);
        ContactHelper.recordRemind();
        // Granted ahead, as for a user who allowed them on an earlier start.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The plan check on connect offers the sync; Bluetooth sync stores and uploads the recording; history shows it. */
    @Test
    public void bluetoothSyncBringsTheRecordingIntoHistory() throws Exception {
        long begin = earlierToday(600_000L);
        String eid = record(begin);
        String sn = bind("C0:00:00:00:03:32");
        // The recorder's serial comes from bind, so the server knows it as this user's device, and
        // the recording carries the server record's eid and the user's mid.
        SimBluetooth.add(new SimStoreRecorder("YSECG-H1", "C0:00:00:00:03:32", new SimRecording(eid, mid(), sn, (int) (begin / 1000), 150, 70)));
        AppDriver app = start();
        // The sync dialog must appear first; tapping waits for the sync to finish, shown when
        // stop_sync reads "完成".
        until(app, () -> app.find("dialog_sync_ble_tv") != null);
        app.tap("dialog_sync_ble_tv");
        until(app, () -> "完成".equals(text(app, "stop_sync")));
        // The stored raw file is SimRecording.PACKAGE times 151 bytes, one package more than the
        // 150 given to the recording; the USB test shows the same with 90 and 91.
        assertEquals(SimRecording.PACKAGE * 151, new File(DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid).getPath() + ECGFileFormat.V2_RAW).length());
        inHistory(app, eid, "05m 00s");
    }

    /** With no recorder bound, a Bluetooth sync fails at once and its button offers the retry, which tries again. */
    @Test
    public void bluetoothSyncWithNoRecorderOffersARetry() throws Exception {
        long begin = earlierToday(400_000L);
        AppDriver app = start();
        // USB plugging only brings up the sync dialog; with no recorder bound for this user,
        // choosing Bluetooth has nothing to reach.
        new SimUsbRecorder(new SimRecording(record(begin), mid(), "YS2024000098", (int) (begin / 1000), 90, 66), "C0:00:00:00:05:32").plugIn();
        until(app, () -> app.find("dialog_sync_ble_tv") != null);
        app.click("dialog_sync_ble_tv");
        assertTrue(app.newToasts().contains("设备未找到"));
        assertEquals("重试", text(app, "stop_sync"));
        // The retry fails the same way and leaves the button on "重试" again, ready for another try.
        app.click("stop_sync");
        assertTrue(app.newToasts().contains("设备未找到"));
        assertEquals("重试", text(app, "stop_sync"));
    }

    /** Attaching the recorder by USB offers the sync; USB sync stores and uploads the recording; history shows it, its waveform plays it whole. */
    @Test
    public void usbSyncFromAttachBringsTheRecordingIntoHistory() throws Exception {
        long begin = earlierToday(400_000L);
        String eid = record(begin);
        AppDriver app = start();
        // The screen text is the assertion message, so a failure prints what the app showed.
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        SimUsbRecorder usb = new SimUsbRecorder(new SimRecording(eid, mid(), "YS2024000099", (int) (begin / 1000), 90, 66), "C0:00:00:00:04:32");
        usb.plugIn();
        until(app, () -> app.find("dialog_sync_otg_tv") != null);
        app.tap("dialog_sync_otg_tv");
        until(app, () -> "完成".equals(text(app, "stop_sync")));
        File raw = new File(DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid).getPath() + ECGFileFormat.V2_RAW);
        assertEquals(SimRecording.PACKAGE * 91, raw.length());
        // The file name is begin formatted in local time with the V2_RAW suffix added.
        assertEquals(new java.text.SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(begin) + ECGFileFormat.V2_RAW, raw.getName());
        inHistory(app, eid, "03m 00s");
        // opened, the record page's waveform button plays the whole recording: 45000 points, one screen 750
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ((RecyclerView) app.find("rv_main_history")).findViewHolderForAdapterPosition(0).itemView.performClick();
        until(app, () -> app.top() instanceof ECGDetailWebActivity);
        app.settle();
        app.page("receiveMessages", "{\"type\":\"1\"}");
        until(app, () -> app.top() instanceof ECGHistoryWaveActivity && app.find("ecg_look_progress").isShown());
        // 45000 minus one 750-point screen is 44250, the last position the waveform view can start
        // from.
        assertEquals(45000 - 750, ((ECGLookProgressBar) app.find("ecg_look_progress")).getMax());
        // Back twice, from the waveform and then the record page, before the recorder is plugged
        // in again.
        app.back();
        app.back();
        // once uploaded, attaching the recorder again offers no sync
        usb.unplug();
        usb.plugIn();
        // Three seconds of pumping give the app time to show the dialog if it were going to.
        app.pump(3000);
        assertEquals(null, app.find("dialog_sync_otg_tv"));
    }

    /** A newer firmware the server offers is shown on connect, downloads, and the recorder is updated to it. */
    @Test
    public void offeredFirmwareDownloadsAndTheUpdateRunsToDone() throws Exception {
        bind("C0:00:00:00:05:32");
        SimDevice recorder = SimBluetooth.add(new SimDevice(SimDevice.RECORDER, "YSECG-H1", "C0:00:00:00:05:32", "YS2024000005"));
        // bind registers the MAC with the server before the device is on the air, so the app finds
        // it bound at start.
        recorder.version = "1.0.1"; // older than the server's 1.0.2, which the other tests' recorders (1.0.8) are past
        AppDriver app = start();
        until(app, () -> app.find("btn_update") != null);
        // The offered version in the title must be the server's, not the recorder's 1.0.1.
        assertEquals("发现新固件版本 1.0.2 可以下载啦！", text(app, "tv_title"));
        app.tap("btn_update");
        until(app, () -> app.top() instanceof SyncUpdateActivity);
        until(app, () -> "固件更新 更新完成".equals(text(app, "tv_sync_state")));
        assertEquals("完成", text(app, "stop_sync"));
        assertEquals("1.0.2", recorder.version); // told to enter its bootloader (0xFF), it took the package and restarted
    }

    // ------------------------------------------------------------------ helpers

    private String mid() {
        return mUser.get("mid").getAsString();
    }

    /** A start this long ago, but today (history opens on today). */
    private static long earlierToday(long ago) {
        // Midnight plus one second of today; the current milliseconds stay in the value.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 1);
        // The max keeps the start inside today: at 00:05:00 a 600000 ms offset would fall on the
        // day before, so 00:00:01 is returned.
        return Math.max(System.currentTimeMillis() - ago, day.getTimeInMillis());
    }

    /** The record the app created on the server when the recorder's plan began. */
    private String record(long begin) {
        // Initialised here because tests call record before start(), when the SDK may not be set
        // up yet.
        DfthSDKManager.getManager().onInit(mApp);
        // syncExecute blocks until the server answers; the new record's id becomes the recording's
        // eid.
        return ((RealDfthService) DfthSDKManager.getManager().getDfthService()).createECG(mid(), 1, begin, "0", "", "").syncExecute().mData.id;
    }

    private String bind(String mac) throws Exception {
        // A fresh serial per call, so the shared backend never sees the same device twice; "SY"
        // plus up to ten digits.
        String sn = "SY" + (System.nanoTime() % 10000000000L);
        mServer.addDevice(sn, mac, "YSECG-H1");
        // The bind request carries the user's token, so the device is bound to this test's user.
        http("POST", "equipment-service/EquipmentApp/bindEquipment?sn=" + sn, null);
        return sn;
    }

    /** The upload reached the server, then "完成" returns to the history tab, which lists the record with its duration. */
    private void inHistory(AppDriver app, String eid, String duration) {
        // Waits until the server's record has a measuringEnd above zero, which proves the upload
        // arrived before finishing.
        until(app, () -> mServer.snapshot().getAsJsonObject("ecgs").getAsJsonObject(eid).get("measuringEnd").getAsLong() > 0);
        app.tap("stop_sync");
        until(app, () -> app.top() instanceof MainActivity && app.find("rv_main_history") != null);
        RecyclerView rv = (RecyclerView) app.find("rv_main_history");
        // Waits for exactly one item and for its row to be laid out, so the duration view can be
        // read.
        until(app, () -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(duration, ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id("tv_item_duration"))).getText().toString());
    }

    /** The app as a user who logged in earlier starts it: session and profile stored. */
    private AppDriver start() throws ReflectiveOperationException {
        // Static singletons are cleared first so initAll builds them anew for this test's user.
        newProcess();
        ThreeInOneApplication.getInstance().initAll(mApp);
        UserUtil.saveToken(mUser.get("token").getAsString());
        UserUtil.saveUserID(mUser.get("userId").getAsString());
        UserUtil.saveMID(mid());
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId(mUser.get("userId").getAsString());
        bean.setMid(mid());
        bean.setToken(mUser.get("token").getAsString());
        bean.setUserName("张三");
        bean.setUserHeight("170");
        bean.setUserWeight("60");
        // Height, weight and birth are filled so the app routes straight to MainActivity instead
        // of setup.
        bean.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(bean);
        DfthUser user = new DfthUser();
        user.setUserId(mid());
        DfthSDKManager.getManager().getDatabase().updateUser(user);
        UserManager.getInstance().setDefaultUser(mid());
        // Cleared again after seeding, so the launch reads the stored session as a new process
        // would.
        newProcess();
        return new AppDriver().launch();
    }

    private static void newProcess() throws ReflectiveOperationException {
        // Each pair names a class and a static field that is set to null by reflection.
        for (String[] f : new String[][]{{"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"},
                {"com.elrinex.monitor.activity.model.local.DBManager", "sInstance"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field init = ThreeInOneApplication.class.getDeclaredField("mInitAll");
        init.setAccessible(true);
        // Resetting mInitAll lets initAll run again on the next launch.
        init.set(ThreeInOneApplication.getInstance(), false);
    }


    private static void until(AppDriver app, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out\n" + app.screen());
            app.pump(200);
        }
    }

    private static String text(AppDriver app, String id) {
        View v = app.find(id);
        // Null when no view with that id shows; a view that is not a TextView throws
        // ClassCastException.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private int id(String name) {
        // getIdentifier returns 0 when no id of that name exists.
        return mApp.getResources().getIdentifier(name, "id", mApp.getPackageName());
    }

    private JsonObject http(String method, String path, String json) throws Exception {
        // The path is appended straight to mServer.url(), so callers pass it without a leading
        // slash; with no JSON the request has no body.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(mServer.url() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) b.header("Content-Type", "application/json");
        if (mUser != null) b.header("Authorization", mUser.get("token").getAsString());
        // The response body is parsed as a JSON object; a body that is not one makes
        // getAsJsonObject throw.
        return JsonParser.parseString(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
