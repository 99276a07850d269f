/*
 * Measures with simulated Bluetooth devices, each a SimDevice added to SimBluetooth, against the
 * shared test Backend, driving the app from its start: a 24 h recorder, a single-lead recorder
 * also used offline, a blood pressure card reading, and a meter holding a finished plan. The
 * ScreenSurface shadow gives SurfaceView a real Surface, and show draws the window so the ECG wave
 * view runs its drawing. setUp registers a new user and stores prior answers and permissions. Each
 * test binds a device on the server and in SimBluetooth, calls start, then waits with until. until
 * pumps the app 200 ms at a time and fails after 30 s with the screen printed. Tests set device
 * values such as heart rate or lead-off while the app runs and wait for the screen to follow.
 */
package com.elrinex.monitor.activity.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BpMeasurePreActivity;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.ECGMeasureFullScreenActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.widget.ecg.CommonECGWaveView;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import devices.SimBluetooth;
import devices.SimDevice;
import server.Backend;

/** Measuring ECG on the home card and full screen, and blood pressure, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasureJobsTest.ScreenSurface.class)
public class MeasureJobsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Backend mServer;
    private JsonObject mUser;

    /** A screen behind the wave view's surface, so its drawing runs as on a phone. */
    @Implements(SurfaceView.class)
    public static class ScreenSurface extends ShadowSurfaceView {
        /**
         * A Surface over a SurfaceTexture, kept for the shadow's lifetime so each getHolder call
         * hands out the same one.
         */
        private final Surface mSurface = new Surface(new SurfaceTexture(false));
        private final FakeSurfaceHolder mHolder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return mSurface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return mHolder;
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = Backend.shared();
        // 11 digits as in the other test's phone(), with prefix 136.
        String phone = ("136" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
        // mUser is still null here and at registration, so these calls carry no Authorization
        // header.
        http("POST", "user-service/sendVerifyCode?mobile=" + phone, null);
        mUser = http("POST", "user-service/userRegister", "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + mServer.latestCode(phone) + "\",\"password\":\"secret1\"}").getAsJsonObject("data");
        PreferenceHandle.putBoolean("privacy_statement", true);
        // Stored as answered so the no-device hotline prompt does not cover the home screen.
        ContactHelper.recordRemind(); // the hotline prompt was answered before
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES);
        // Exact alarms allowed for the app's scheduling during measurement.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A 24 h measurement on the recorder: wave, heart rate, remaining time, lead-off, stop, record. */
    @Test
    public void recorderMeasuresWithWaveRateLeadOffAndSavesTheRecord() throws Exception {
        // The device is bound on the server and added to SimBluetooth before start, so the app can
        // connect to it on launch.
        SimDevice recorder = bind(SimDevice.RECORDER, "YSECG-H1", "YSECG-H1", "C0:00:00:00:01:32");
        recorder.heartRate = 75;
        // Battery 4 is shown as 4%, and is low enough for the spoken low-battery reminder checked
        // below.
        recorder.battery = 4;
        AppDriver app = start();
        until(app, () -> "已连接".equals(text(app, "tv_device_connect_state")));
        // the reminders the user keeps on (the server's defaults, spoken): low battery, lead off, Bluetooth lost
        until(app, () -> "4%".equals(text(app, "tv_device_battery")));
        until(app, () -> app.alerts.contains("[语音] 设备电量低，请及时充电"));
        app.click("tv_measure_24_btn");
        app.tap("tv_confirm_btn");
        until(app, () -> "75".equals(String.valueOf(text(app, "tv_item_hr_rt")).trim()));
        // Remaining time counts down from 24 h, so a few seconds in it reads 23:59:ss.
        assertTrue(text(app, "tv_remain_duration").startsWith("23:59:"));
        CommonECGWaveView wave = (CommonECGWaveView) app.find("measure_view");
        // Without a draw the wave position would not change; posX must move by more than 1 after
        // 600 ms of pumping.
        show(app);
        float x = wave.getWaveViewHelper().getPosX();
        app.pump(600);
        assertNotEquals("the trace moves", x, wave.getWaveViewHelper().getPosX(), 1f);

        app.tap("iv_full_screen");
        assertTrue(app.top() instanceof ECGMeasureFullScreenActivity);
        show(app);
        // Values set on the device after full screen opens must reach the full-screen rate view,
        // and lead-off must both show and be spoken.
        recorder.heartRate = 100;
        until(app, () -> "100".equals(String.valueOf(text(app, "tv_item_hr_rt")).trim()));
        recorder.leadOff = true;
        until(app, () -> "设备脱落，请正确佩戴".equals(text(app, "measure_view_leader_out")));
        until(app, () -> app.alerts.contains("[语音] 设备脱落，请正确佩戴"));
        recorder.leadOff = false;
        until(app, () -> app.find("measure_view_leader_out") == null);
        app.tap("iv_back_btn");
        until(app, () -> app.find("ecg_pause_image_horizontal") != null);
        app.tap("ecg_pause_image_horizontal");
        // The record already exists on the server, so its eid is found as the first ecg whose mid
        // is this user's.
        app.tap("结束测量"); // under the doctor's minimum time
        JsonObject ecgs = mServer.snapshot().getAsJsonObject("ecgs");
        String eid = ecgs.keySet().stream().filter(k -> mid().equals(ecgs.getAsJsonObject(k).get("mid").getAsString()))
                .findFirst().orElseThrow();
        // Waits for the local row to get an end time; a duration over 5000 ms shows real samples
        // were stored.
        until(app, () -> DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid).getMeasureEndTime() > 0);
        ECGResult saved = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
        assertTrue(saved.getMeasureEndTime() - saved.getMeasureStartTime() > 5000);
        assertFalse(recorder.isMeasuring());
        // the plan check after the measurement finds this user's plan on the recorder and offers its sync
        until(app, () -> app.find("dialog_sync_ble_tv") != null);
        app.tap("dialog_sync_cancel_tv");
        app.click("main_rb_history");
        RecyclerView rv = (RecyclerView) app.find("rv_main_history");
        assertEquals(1, rv.getAdapter().getItemCount());
        // Turning the adapter off must bring the spoken Bluetooth-lost reminder.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        until(app, () -> app.alerts.contains("[语音] 蓝牙已断开连接"));
    }

    /** A manual measurement on the single-lead recorder ends in the result box; the record is uploaded, also one measured offline. */
    @Test
    public void singleLeadMeasurementEndsInTheResultBoxAndTheRecordUploads() throws Exception {
        bind(SimDevice.SINGLE_ECG, "TKECGH01", "TKECG-H01", "C0:00:00:00:01:08").heartRate = 60;
        AppDriver app = start();
        until(app, () -> "已连接".equals(text(app, "tv_device_connect_state")));
        app.click("tv_measure_manual_btn");
        app.tap("tv_confirm_btn");
        until(app, () -> "60".equals(String.valueOf(text(app, "tv_item_hr_rt")).trim()));
        show(app);
        until(app, () -> app.find("ecg_pause_image_horizontal") != null);
        app.tap("ecg_pause_image_horizontal");
        app.tap("结束测量");
        // The result box shows the duration as "测量时长 00:00:ss", under a minute.
        until(app, () -> String.valueOf(text(app, "dialog_single_tip_tv")).startsWith("测量时长 00:00:"));
        app.tap("完成");
        assertEquals(null, app.topDialog());
        // Waits until the server has an ecg of this mid whose status is no longer "0".
        until(app, () -> {
            JsonObject ecgs = mServer.snapshot().getAsJsonObject("ecgs");
            return ecgs.keySet().stream().map(ecgs::getAsJsonObject)
                    .anyMatch(e -> mid().equals(e.get("mid").getAsString()) && !"0".equals(e.get("status").getAsString())); // uploaded
        });

        // The network drops during the next measurement; once it is back, the record uploads from its history row
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Kept so the network can be put back after the offline measurement.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        app.click("tv_measure_manual_btn");
        app.tap("tv_confirm_btn");
        until(app, () -> "60".equals(String.valueOf(text(app, "tv_item_hr_rt")).trim()));
        // Dropped after the wave is running, so the measurement starts online and ends offline.
        network.setActiveNetworkInfo(null);
        until(app, () -> app.find("ecg_pause_image_horizontal") != null);
        app.tap("ecg_pause_image_horizontal");
        app.tap("结束测量");
        until(app, () -> String.valueOf(text(app, "dialog_single_tip_tv")).startsWith("测量时长 00:00:"));
        app.tap("完成");
        network.setActiveNetworkInfo(online);
        app.click("main_rb_history");
        RecyclerView rv = app.top().findViewById(R.id.rv_main_history);
        ((SmartRefreshLayout) rv.getParent()).autoRefresh();
        until(app, () -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        TextView state = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ecg_history_item_uploader);
        assertEquals("未上传", state.getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload_rl).performClick();
        // The same TextView is polled, so the row must be rebound in place at position 0.
        until(app, () -> "已上传".equals(state.getText().toString()));
        JsonObject ecgs = mServer.snapshot().getAsJsonObject("ecgs");
        // Two uploaded ecgs for this mid: the online one and the one measured offline.
        assertEquals(2, ecgs.keySet().stream().map(ecgs::getAsJsonObject)
                .filter(e -> mid().equals(e.get("mid").getAsString()) && !"0".equals(e.get("status").getAsString())).count());
    }

    /** The home BP card opens the BP screen, which measures on the meter and shows and uploads the reading. */
    @Test
    public void bpCardMeasuresOnTheMeterAndUploadsTheReading() throws Exception {
        // sbp, dbp and pulse the meter will report; the screen and the server must show exactly
        // these.
        SimDevice meter = bind(SimDevice.BP, "DFTHBP", "DFTHBP", "C0:00:00:00:01:06");
        meter.sbp = 128;
        meter.dbp = 84;
        meter.pulse = 66;
        AppDriver app = start();
        app.click("rl_card_content");
        until(app, () -> app.top() instanceof BpMeasurePreActivity);
        app.click("activity_bp_measure_start_ll");
        until(app, () -> "128".equals(text(app, "activity_bp_measure_high_tv")));
        assertEquals("84", text(app, "activity_bp_measure_low_tv"));
        assertEquals("66", text(app, "activity_bp_measure_rate_tv"));
        // Scans the server's health list for the first entry of this user with type 2, which must
        // carry the three values; until retries while none is found.
        until(app, () -> {
            for (com.google.gson.JsonElement e : mServer.snapshot().getAsJsonArray("health")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("userId").getAsString().equals(mUser.get("userId").getAsString()) && r.get("type").getAsInt() == 2) {
                    return "128".equals(r.get("value1").getAsString()) && "84".equals(r.get("value2").getAsString())
                            && "66".equals(r.get("value3").getAsString());
                }
            }
            return false;
        });
    }

    /** A meter that holds a finished plan the phone does not know prompts to read it; confirming takes its readings. */
    @Test
    public void meterWithAFinishedPlanPromptsToReadIt() throws Exception {
        SimDevice meter = bind(SimDevice.BP, "DFTHBP", "DFTHBP", "C0:00:00:00:02:06");
        // A plan whose count done equals its total, with two readings each holding three values
        // and a time in seconds, 50 and 20 minutes ago.
        meter.bpPlanTotal = 2;
        meter.bpPlanDone = 2;
        long now = System.currentTimeMillis() / 1000;
        meter.bpPlanReadings.add(new int[]{131, 85, 70, (int) now - 3000});
        meter.bpPlanReadings.add(new int[]{125, 82, 68, (int) now - 1200});
        AppDriver app = start();
        app.click("rl_card_content");
        String ask = "设备中有已完成的血压计划，是否读取计划数据？";
        // The dialog is found by its text among shown dialogs, then the same match is used to
        // click its confirm.
        until(app, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && app.texts(d.getWindow().getDecorView(), false).contains(ask)));
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && app.texts(d.getWindow().getDecorView(), false)
                .contains(ask)).findFirst().orElseThrow().findViewById(R.id.dialog_single_tip_confirm_tv).performClick();
        // Two stored BP results match the plan's two readings.
        until(app, () -> DfthSDKManager.getManager().getDatabase().getBPResult(mid()).size() == 2);
        assertEquals(3, DfthSDKManager.getManager().getDatabase().getDefaultBPPlan(mid()).getStatus());
    }

    // ------------------------------------------------------------------ helpers
    private String mid() {
        // The user's mid, used for server ecgs and the SDK database.
        return mUser.get("mid").getAsString();
    }

    private SimDevice bind(int type, String name, String model, String mac) throws Exception {
        // SN from nanoTime with up to 10 digits, so devices across tests differ; the MAC comes
        // from the caller.
        String sn = "MS" + (System.nanoTime() % 10000000000L);
        mServer.addDevice(sn, mac, model);
        http("POST", "equipment-service/EquipmentApp/bindEquipment?sn=" + sn, null);
        // Returns the added SimDevice so the test can set its values.
        return SimBluetooth.add(new SimDevice(type, name, mac, sn));
    }

    /** The app as a user who logged in earlier starts it: session and profile stored. */
    private AppDriver start() throws ReflectiveOperationException {
        // Statics cleared and initAll run on this Application, so the session below is written
        // into fresh stores.
        newProcess(); // the phone's stores as this user left them, written by a process of this test
        ThreeInOneApplication.getInstance().initAll(mApp);
        String mid = mUser.get("mid").getAsString();
        UserUtil.saveToken(mUser.get("token").getAsString());
        UserUtil.saveUserID(mUser.get("userId").getAsString());
        UserUtil.saveMID(mid);
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId(mUser.get("userId").getAsString());
        bean.setMid(mid);
        bean.setToken(mUser.get("token").getAsString());
        bean.setUserName("张三");
        bean.setUserHeight("170");
        bean.setUserWeight("60");
        bean.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(bean);
        DfthUser user = new DfthUser();
        user.setUserId(mid);
        DfthSDKManager.getManager().getDatabase().updateUser(user);
        UserManager.getInstance().setDefaultUser(mid);
        // Cleared again so the launch starts like a new process while the stored session stays.
        newProcess();
        AppDriver app = new AppDriver().launch();
        // On failure the message is app.screen(), the visible screen.
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        return app;
    }

    /** The screen draws the window (Robolectric lays views out but does not draw them). */
    private static void show(AppDriver app) {
        // Draws the decor view into a bitmap of its size; the window must already be laid out,
        // since createBitmap fails on a zero width or height.
        View root = app.top().getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
    }


    /** Statics a new process starts without (Robolectric keeps them from test to test). */
    private static void newProcess() throws ReflectiveOperationException {
        // DfthSDKManager and DBManager instances and the SDK context are cleared, and mInitAll set
        // false, so the next init or launch rebuilds them.
        for (String[] f : new String[][]{{"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"},
                {"com.elrinex.monitor.activity.model.local.DBManager", "sInstance"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field init = ThreeInOneApplication.class.getDeclaredField("mInitAll");
        init.setAccessible(true);
        init.set(ThreeInOneApplication.getInstance(), false);
    }

    private static void until(AppDriver app, BooleanSupplier condition) {
        // Checks the condition before each 200 ms pump and throws AssertionError with the screen
        // after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out\n" + app.screen());
            app.pump(200);
        }
    }

    private static String text(AppDriver app, String id) {
        View v = app.find(id);
        // Null when the view is absent; callers wrap it in String.valueOf, which turns null into
        // "null" so trim and startsWith do not throw.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** A gateway call, as this user once logged in. */
    private JsonObject http(String method, String path, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(mServer.url() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) b.header("Content-Type", "application/json");
        // The token is sent only once mUser is set, which is from registration on.
        if (mUser != null) b.header("Authorization", mUser.get("token").getAsString());
        return JsonParser.parseString(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject();
    }
}
