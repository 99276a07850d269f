/*
 * End-to-end tests of the main screen's home, history and mine tabs, run against the shared test
 * Backend over HTTP. setUp clears statics left by an earlier test, registers a fresh user and
 * initialises the SDK. It also marks the privacy statement accepted, grants permissions and turns
 * Bluetooth on. Each test first builds server state (devices, friends, a redeem code, ECG records)
 * with http and Backend calls, and can also write local records. It then calls start, which stores
 * the logged-in session and launches the app through AppDriver, and asserts on views, toasts,
 * started services, the SDK database and the server snapshot. Server state is set before start
 * because the assertions right after launch expect it on screen.
 */
package com.elrinex.monitor.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.entity.Disease;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.service.TimeService;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.service.PollingCheckService;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pellefen.common.view.NoScrollViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.Backend;

/** The main tabs, home, history and upload, from the app's start with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Same pattern the history header shows, so it can be compared with tv_current_date as text.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Backend mServer;
    /**
     * The register reply (token, userId, mid ...) with userMobile added.
     */
    private JsonObject mUser;

    /**
     * The statics must be cleared before onInit, so that DBManager and the SDK open this
     * Application's files.
     */
    @Before
    public void setUp() throws Exception {
        // the helpers a previous test's app left hold that Application's files; this test's come fresh
        for (String[] f : new String[][]{{"com.elrinex.monitor.activity.model.local.DBManager", "sInstance"},
                {"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"}}) {
            set(Class.forName(f[0]), f[1], null, null);
        }
        // One server serves all tests, so each test registers a new phone number from phone() and
        // does not meet an earlier test's user.
        mServer = Backend.shared();
        mUser = register(phone());
        // Stored before launch, as a returning user would have it.
        PreferenceHandle.putBoolean("privacy_statement", true);
        DfthSDKManager.getManager().onInit(mApp);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Pager pages 0, 1 and 2 follow the home, history and mine buttons; the checks after them need
     * start-up work done during launch.
     */
    @Test
    public void tabsSwitchAndStartUpWorkRuns() throws Exception {
        AppDriver app = start();
        NoScrollViewPager pager = app.top().findViewById(id("main_vp"));
        app.click("main_rb_history");
        assertEquals(1, pager.getCurrentItem());
        app.click("main_rb_mine");
        assertEquals(2, pager.getCurrentItem());
        app.click("main_rb_home");
        assertEquals(0, pager.getCurrentItem());

        assertNotNull(AppDriver.service(TimeService.class));
        assertNotNull(AppDriver.service(PollingCheckService.class));
        // Diseases with type 1 in the Sugar database show that the launch fetched that list.
        assertFalse("diseases fetched", SugarRecord.find(Disease.class, "type = 1").isEmpty());
    }

    @Test
    public void homeShowsServerDevicesMembershipAndKeepsDevicesOffline() throws Exception {
        // The bound device is then linked to a redeem code made from its SN, and the user redeems
        // that code.
        String sn = bindNewDevice(mUser, "YSECG-H1");
        mServer.addRedeemCode("H" + sn, "1", 30);
        http("POST", "user-service/redemptionCard?code=H" + sn, mUser, null);

        AppDriver app = start();
        assertTrue(text(app, "tv_device_model").endsWith("SN:" + sn));
        assertEquals(View.VISIBLE, app.find("banner_home").getVisibility());
        // getCreatTaskStatus turning true is what this test reads as the membership being taken
        // in.
        assertTrue("membership read", UserUtil.getCreatTaskStatus());

        // a later start without network still shows the devices (kept from the last list)
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDriver offline = start();
        assertTrue(text(offline, "tv_device_model").endsWith("SN:" + sn));
        // the main screen closes with the device card shown
        offline.top().finish();
        offline.settle();
        // After finish and settle, top() returns null, so no other activity was left behind.
        assertEquals(null, offline.top());
    }

    @Test
    public void noDeviceHomeAsksOnceToAddTheHotline() throws Exception {
        AppDriver app = start();
        assertEquals(View.VISIBLE, app.top().findViewById(id("ll_no_device")).getVisibility());
        app.click("tv_confirm_btn");
        assertTrue(ContactHelper.checkIsRemind());
        app.allow();
        assertTrue("hotline added", ContactHelper.checkIsInsert());
    }

    @Test
    public void switchToASharedDeviceThenUnbindIt() throws Exception {
        // Builds a friend link so mUser sees the friend's device: the friend sets the name 李四 that
        // the share label shows, binds a meter and asks mUser. mUser agrees to the first pending
        // application, and the friend shares its first listed device with mUser (state=1).
        String own = bindNewDevice(mUser, "YSECG-H1");
        JsonObject friend = register(phone());
        http("POST", "user-service/perfectPersonalProfile", friend, "{\"userName\":\"李四\"}");
        String shared = bindNewDevice(friend, "DFTHBP");
        http("POST", "user-service/addFriends?friendPhone=" + mUser.get("userMobile").getAsString(), friend, null);
        String applyId = http("POST", "user-service/friendApplyManagement", mUser, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        http("POST", "user-service/agreeAddFriends?friendDataId=" + applyId, mUser, null);
        String deviceId = http("GET", "equipment-service/EquipmentApp/listEquipment", friend, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("deviceId").getAsString();
        http("POST", "equipment-service/EquipmentApp/updateEquipmentShare?state=1&friendId=" + mUser.get("userId").getAsString()
                + "&deviceId=" + deviceId, friend, null);

        AppDriver app = start();
        assertTrue(text(app, "tv_device_model").endsWith("SN:" + own));
        app.click("tv_device_model");
        // The menu item text is model-free: "共享设备 - ", the owner's name, then the SN.
        app.click("共享设备 - 李四 - SN:" + shared);
        assertTrue(text(app, "tv_device_model").endsWith("SN:" + shared));

        app.click("tv_device_model");
        // The shared device is the one on the card when unbind is chosen, so one device (the own
        // one) is left and the card falls back to it.
        app.click("解除绑定");
        assertTrue(app.newToasts().contains("解除绑定成功"));
        JsonArray left = http("GET", "equipment-service/EquipmentApp/listEquipmentMineAndShared", mUser, null).getAsJsonArray("data");
        assertEquals(1, left.size());
        assertTrue(text(app, "tv_device_model").endsWith("SN:" + own));
    }

    @Test
    public void historyShowsTheDayInPagesWithTheLocalRecord() throws Exception {
        // Midnight of today in the default time zone.
        long today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(TODAY).getTime();
        RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        for (int i = 0; i < 11; i++) {
            // Eleven server records at minutes 2 to 12 of today, made through the SDK service and
            // waited for with syncExecute, so they exist before launch.
            service.createECG(mid(), 1, today + (i + 2) * 60_000L, "0", "", "").syncExecute();
        }
        // The local record at minute 30 is newer than all server records, so it sorts to row 0.
        localRecord(today + 30 * 60_000L);

        AppDriver app = start();
        app.click("main_rb_history");
        RecyclerView rv = app.top().findViewById(id("rv_main_history"));
        assertEquals(TODAY, text(app, "tv_current_date"));
        assertEquals(11, rv.getAdapter().getItemCount()); // 10 a page + the local one, newest first
        assertEquals("未上传", text(rv, 0, "ecg_history_item_uploader"));

        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        app.settle();
        assertEquals(12, rv.getAdapter().getItemCount());

        // Next day is refused because the shown day is today; the day before has no records.
        app.click("tv_next_btn");
        assertTrue(app.newToasts().contains("日期不能往后了"));
        app.click("tv_last_btn");
        assertFalse(TODAY.equals(text(app, "tv_current_date")));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void aLocalRecordUploadsFromItsRow() throws Exception {
        // Started two minutes ago so it falls on today's history page.
        ECGResult local = localRecord(System.currentTimeMillis() - 120_000L);
        AppDriver app = start();
        app.click("main_rb_history");
        RecyclerView rv = app.top().findViewById(id("rv_main_history"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id("upload_rl")).performClick();
        // Polls for up to 20 s, pumping the app, until the stored row's post value reaches 2; the
        // assertion after the loop reports a timeout.
        long end = System.currentTimeMillis() + 20000;
        while (DfthSDKManager.getManager().getDatabase().getECGResult(local.getMeasureStartTime()).getPost() < 2
                && System.currentTimeMillis() < end) {
            app.settle();
        }
        ECGResult stored = DfthSDKManager.getManager().getDatabase().getECGResult(local.getMeasureStartTime());
        assertTrue(stored.getPost() >= 2);
        // The server record is found by the eid the upload wrote into the local row.
        JsonObject record = mServer.snapshot().getAsJsonObject("ecgs").getAsJsonObject(stored.getEid());
        assertTrue(record.getAsJsonObject("files").getAsJsonObject("10103").get("complete").getAsBoolean());
        app.settle();
        assertEquals("已上传", text(rv, 0, "ecg_history_item_uploader"));
    }

    // ------------------------------------------------------------------ helpers

    /** The app as a user who logged in earlier starts it: session and profile stored. */
    private AppDriver start() throws Exception {
        // Writes the session into UserUtil, a profile into DBManager, the SDK user and the default
        // UserManager user, so the app finds a logged-in user on launch.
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
        bean.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(bean);
        DfthUser user = new DfthUser();
        user.setUserId(mid());
        DfthSDKManager.getManager().getDatabase().updateUser(user);
        UserManager.getInstance().setDefaultUser(mid());
        // a new process starts with a new Application, whose SDK start has not run yet
        set(ThreeInOneApplication.class, "mInitAll", ThreeInOneApplication.getInstance(), false);
        AppDriver app = new AppDriver().launch();
        // app.screen() is the failure message, so a wrong first screen shows what was on display.
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        return app;
    }

    /**
     * Sets a field by reflection; target null sets a static.
     */
    private static void set(Class<?> cls, String field, Object target, Object value) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * The user's mid, the id under which the SDK stores measurements.
     */
    private String mid() {
        return mUser.get("mid").getAsString();
    }

    /** A finished single-lead record of the user kept on the phone, not yet uploaded. */
    private ECGResult localRecord(long start) throws Exception {
        // The files live at filesDir/ecg/<start>/<start>, with the extensions from ECGFileFormat
        // added to that base path.
        File dir = new File(mApp.getFilesDir(), "ecg/" + start);
        dir.mkdirs();
        String path = dir.getPath() + "/" + start;
        EcgConfig config = new EcgConfig(1, 50);
        // 2500 samples at 250 Hz are 10 s, which matches the row's end time of start + 10_000 ms.
        config.setSampling(250);
        config.setAdUnit(81.243f);
        try (FileOutputStream out = new FileOutputStream(path + ECGFileFormat.ECG); FileChannel ch = out.getChannel()) {
            EcgFileWriter.writeHeader(ch, config, start);
            EcgFileWriter.writeData(ch, new short[2500]);
        }
        // The DAT and SPORT files are created empty so every file of the record exists.
        for (ECGFileFormat f : new ECGFileFormat[]{ECGFileFormat.DAT, ECGFileFormat.SPORT}) {
            new FileOutputStream(path + f).close();
        }
        ECGResult r = new ECGResult();
        r.setUserId(mid());
        r.setLeaders(1);
        r.setProcessDone(1);
        r.setMeasureStartTime(start);
        r.setMeasureEndTime(start + 10_000L);
        // Path is the base without extension.
        r.setPath(path);
        r.setAverHr(72);
        DfthSDKManager.getManager().getDatabase().saveECGResult(r);
        return r;
    }

    private String bindNewDevice(JsonObject owner, String model) throws Exception {
        // n has at most 8 digits and gives both SN and MAC: n = 12345678 yields SN HM12345678 and
        // MAC C1:12:34:56:78:00.
        long n = System.nanoTime() % 100000000L;
        String sn = "HM" + n;
        mServer.addDevice(sn, String.format("C1:%02d:%02d:%02d:%02d:00", n / 1000000 % 100, n / 10000 % 100, n / 100 % 100, n % 100), model);
        http("POST", "equipment-service/EquipmentApp/bindEquipment?sn=" + sn, owner, null);
        return sn;
    }

    /**
     * Same steps as a registration by hand: request a code, read it from the server, register with
     * it. userMobile is added because the share test reads it back.
     */
    private JsonObject register(String phone) throws Exception {
        http("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null);
        JsonObject u = http("POST", "user-service/userRegister", null, "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + mServer.latestCode(phone) + "\",\"password\":\"secret1\"}").getAsJsonObject("data");
        u.addProperty("userMobile", phone);
        return u;
    }

    private static String phone() {
        // Gives 11 digits: a remainder of 12345678 becomes 112345678, so "137112345678" is cut to
        // 13711234567.
        return ("137" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
    }

    /**
     * Returns the {code,msg,data} envelope without checking code; the token goes in Authorization
     * when user is given.
     */
    private JsonObject http(String method, String path, JsonObject user, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(mServer.url() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) b.header("Content-Type", "application/json");
        if (user != null) b.header("Authorization", user.get("token").getAsString());
        String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private int id(String name) {
        // Looks the id up by name, so ids can be named as strings; getIdentifier gives 0 for an
        // unknown name.
        return mApp.getResources().getIdentifier(name, "id", mApp.getPackageName());
    }

    private String text(AppDriver app, String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    private String text(RecyclerView rv, int pos, String idName) {
        // The row must be laid out, since findViewHolderForAdapterPosition returns null for a row
        // not on screen.
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id(idName))).getText().toString();
    }
}
