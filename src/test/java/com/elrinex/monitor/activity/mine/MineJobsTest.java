/*
 * End-to-end Robolectric tests of the mine tab and the screens it opens. Before each test, a user
 * is registered on a shared test server and given a profile there. That profile is copied into the
 * local database the way a login stores it, and the app is launched through AppDriver with the
 * mine tab selected. The tests tap views by id or by shown text, then check the screen and also
 * the server and the database, through direct HTTP calls and DBManager. until() and settle() give
 * work on other threads time to finish, and the update test republishes the old version in finally
 * because the server is shared.
 */
package com.elrinex.monitor.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.RemindConfigUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.util.remind.BaseRemindManager;
import com.elrinex.monitor.activity.util.remind.RemindManager;
import com.elrinex.monitor.activity.util.remind.RemindTTSManager;
import com.elrinex.monitor.activity.view.common.activity.AboutUsActivity;
import com.elrinex.monitor.activity.view.common.activity.DeveloperModeActivity;
import com.elrinex.monitor.activity.view.common.activity.HealthRecordActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.activity.PersonalFileActivity;
import com.elrinex.monitor.activity.view.common.activity.SettingActivity;
import com.elrinex.monitor.activity.view.common.activity.SettingGainSpeedActivity;
import com.elrinex.monitor.activity.view.common.activity.UseHelpActivity;
import com.elrinex.monitor.activity.view.login.LoginActivity;
import com.elrinex.monitor.activity.view.sync.SyncUpdateActivity;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellefen.common.util.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The mine tab and the screens it opens, from the app's start with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Created fresh for each test in startLoggedIn, and holds the token, phone and server handle
     * that the assertions use.
     */
    private LoggedInUser user;
    /**
     * Drives the launched app. top(), find() and screen() read whatever activity is current.
     */
    private AppDriver app;

    @Before
    public void startLoggedIn() throws Exception {
        user = LoggedInUser.create();
        // The profile is set on the server before launch, so the mine tab has a name, sex, height,
        // weight and birth date to show. The age shown later is read back from the server, not
        // computed here.
        user.http("POST", "user-service/updateBaseUserInfo", "{\"userName\":\"王芳\",\"userSex\":\"0\",\"userHeight\":\"165\","
                + "\"userWeight\":\"55\",\"userBirth\":\"1990-05-01\"}");
        // the profile as a login keeps it
        UserInfoBean bean = new Gson().fromJson(serverUser(), UserInfoBean.class);
        // The registration token is put on the bean before it is saved, so the launch finds a
        // logged-in user instead of the login screen, as the MainActivity assertion below
        // requires.
        bean.setToken(user.token);
        DBManager.getInstance().saveUserInfo(bean);
        // Marks the privacy statement as accepted ahead of launch.
        PreferenceHandle.putBoolean("privacy_statement", true);
        ContactHelper.recordRemind(); // the hotline prompt was answered before
        // Storage, media and camera permissions are granted up front so the avatar pick and
        // cache-size paths run without a system dialog. The settings test revokes media images
        // again to reach that dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // Lets the shadow TTS engine report Chinese as available, which the spoken-alert test
        // needs.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        app = new AppDriver().launch();
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        app.click("main_rb_mine");
    }

    private JsonObject serverUser() throws Exception {
        // Fetched on every call, so assertions see the server's current profile.
        return user.http("GET", "user-service/getBaseUserInfo", null).getAsJsonObject();
    }

    /** Runs the app until the condition holds (work on other threads included), at most 15 s. */
    private void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Loops while the condition is false and time remains. Each round lets the app process its
        // queued work, then sleeps 50 ms so other threads can progress. The final assert checks
        // once more, so a condition met at the deadline still passes, and a timeout fails with the
        // screen dump as its message.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.settle();
            Thread.sleep(50);
        }
        assertTrue(app.screen(), condition.getAsBoolean());
    }

    private String text(String id) {
        // A missing view fails with the id and a screen dump instead of a NullPointerException. A
        // view that is not a TextView fails the cast.
        TextView v = (TextView) app.find(id);
        assertNotNull(id + "\n" + app.screen(), v);
        return v.getText().toString();
    }

    @Test
    public void mineTabShowsProfileAndCountersOnEachResume() throws Exception {
        assertEquals("王芳", text("tv_user_name"));
        assertEquals(user.phone, text("tv_user_phone"));
        // The fields are joined by double tabs: sex "0" shows as 女, then the age as the server
        // reports it, then height and weight with their units.
        assertEquals("女\t\t" + serverUser().get("userAge").getAsString() + "岁\t\t165cm\t\t55kg", text("tv_user_info"));
        assertEquals("1次", text("tv_analyze_count"));

        // a gold membership redeemed elsewhere shows when the tab comes back
        user.server.addRedeemCode("MINE" + user.phone, "2", 365);
        user.http("POST", "user-service/redemptionCard?code=MINE" + user.phone, null);
        // Opening another screen and coming back makes the mine tab resume, which is when it picks
        // up the new membership.
        app.click("rl_use_help");
        app.back();
        assertEquals("黄金会员", text("tv_user_member_tag"));
        assertEquals("无限次", text("tv_analyze_count"));
        assertEquals("4次", text("tv_report_count"));
        // The refresh also writes the VIP flag into the local user record.
        assertEquals("1", DBManager.getInstance().getUserInfo(UserUtil.getUserID()).getUserVip());
    }

    @Test
    public void avatarIsPickedCompressedUploadedAndShown() throws Exception {
        // a photo in the gallery: a real JPEG over Luban's 100 KB floor
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine_photo.jpg");
        // Random pixels compress poorly, so the 1600x1200 JPEG comes out large enough to be
        // compressed. Seed 3 makes the same file on every run.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(3);
        for (int y = 0; y < 1200; y++) for (int x = 0; x < 1600; x++) img.setRGB(x, y, random.nextInt());
        javax.imageio.ImageIO.write(img, "jpg", photo);
        app.click("iv_user_head");
        // pick() answers the gallery chooser with this file. The app then compresses it, uploads
        // it and stores the URL on the server and locally.
        app.pick(photo);

        String url = serverUser().get("userPicture").getAsString();
        assertTrue(url, url.startsWith(user.server.url() + "files/uploads/"));
        assertEquals(url, DBManager.getInstance().getUserInfo(UserUtil.getUserID()).getUserPicture());
        // Downloads what the server stored and requires it to be non-empty and smaller than the
        // original; that is the check that compression happened.
        byte[] stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        assertTrue("compressed", stored.length > 0 && stored.length < photo.length());
        // the head shows the new picture
        Request shown = new DrawableImageViewTarget((ImageView) app.find("iv_user_head")).getRequest();
        assertTrue(String.valueOf(shown), shown != null && shown.toString().contains("model=" + url));
    }

    @Test
    public void personalFileSavesNameAndHabitsAndMineShowsThem() throws Exception {
        app.click("rl_personal_file");
        assertTrue(app.top() instanceof PersonalFileActivity);
        assertEquals("王芳", text("et_user_name"));
        app.type("et_user_name", "王小芳");
        app.click("tv_user_habits");
        // Habits are picked by their displayed text.
        app.click("熬夜");
        app.click("tv_confirm_btn");
        // back with the choice, the file is saved at once
        assertTrue(app.top() instanceof PersonalFileActivity);
        // Each chosen habit is shown followed by a tab, so one habit reads "熬夜\t".
        assertEquals("熬夜\t", text("tv_user_habits"));
        JsonObject u = serverUser();
        assertEquals("王小芳", u.get("userName").getAsString());
        // This compares JSON text, so the habit entry must appear with exactly this field order
        // and these values.
        assertTrue(u.toString().contains("{\"id\":\"3\",\"livingHabitName\":\"熬夜\",\"isDisable\":\"1\"}"));
        assertEquals("王小芳", DBManager.getInstance().getUserInfo(UserUtil.getUserID()).getUserName());
        app.back();
        assertEquals("王小芳", text("tv_user_name"));
    }

    @Test
    public void reminderIntervalIsSavedAndTheAlertIsSpoken() throws Exception {
        app.click("rl_setting_remind");
        // A new user starts with a five-minute low-battery interval.
        assertEquals("5分钟", text("tv_low_battery_times"));
        app.click("tv_low_battery_times");
        // Clicks the picker option labelled 15.
        app.click("15");
        app.click("tv_confirm_btn");
        assertEquals("15分钟", text("tv_low_battery_times"));
        // The new value is checked in three places: the label, the server's remind detail, and
        // RemindConfigUtil's local store.
        assertEquals(15, user.http("GET", "user-service/userRemind/detail", null).getAsJsonObject().get("lowBatteryInterval").getAsInt());
        assertEquals(15, RemindConfigUtil.getInterval(RemindConfigUtil.LB_INTERVAL));

        app.back();
        // Reopening the screen shows that the value outlives the screen.
        app.click("rl_setting_remind");
        assertEquals("15分钟", text("tv_low_battery_times"));

        // a low battery alert is spoken once the engine is up, and not again within the interval
        RemindTTSManager speech = RemindManager.getInstance(ThreeInOneApplication.getContext()).getTtsManager();
        // Calling onInit by hand with SUCCESS puts the manager in the state the engine's callback
        // would.
        speech.onInit(TextToSpeech.SUCCESS);
        // Clears earlier send records, so the first alert below is not held back by an older one.
        speech.clearAllReminderRecords();
        // The TextToSpeech instance sits in a private field named tts and is read by reflection to
        // reach its shadow.
        java.lang.reflect.Field engine = RemindTTSManager.class.getDeclaredField("tts");
        engine.setAccessible(true);
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) engine.get(speech));
        tts.clearLastSpokenText();
        RemindManager.getInstance(ThreeInOneApplication.getContext()).sendReminder(BaseRemindManager.ReminderType.LOW_BATTERY);
        app.settle();
        assertEquals("设备电量低，请及时充电", tts.getLastSpokenText());
        tts.clearLastSpokenText();
        RemindManager.getInstance(ThreeInOneApplication.getContext()).sendReminder(BaseRemindManager.ReminderType.LOW_BATTERY);
        app.settle();
        // A second send within the 15-minute interval is held back, so nothing new is spoken.
        assertEquals(null, tts.getLastSpokenText());
        // The alert is also recorded on the server and is found there by remindType "4" in the
        // list.
        assertTrue(user.http("GET", "user-service/appSelectRemind", null).toString().contains("\"remindType\":\"4\""));
    }

    @Test
    public void settingsCacheUpdateFeedbackPagesAndCancelAccount() throws Exception {
        // With media access revoked, the cache-size step must ask for it, bringing up the app's
        // tip dialog and then the system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        app.click("rl_setting");
        assertTrue(app.top() instanceof SettingActivity);
        assertEquals("10.0.7", text("tv_cur_version"));
        // the cache size needs storage: the user allows it in the system's dialog
        app.click("dialog_single_tip_confirm_tv");
        // Grants the pending system permission request.
        app.allow();
        // Only the unit ending in B is checked, since the size itself varies.
        assertTrue(text("tv_cach_size"), text("tv_cach_size").endsWith("B"));

        // a newer version on the server is offered and its package downloaded
        byte[] apk = new byte[40000];
        // Seeded random bytes give a fixed package that can be compared byte for byte after the
        // download.
        new java.util.Random(7).nextBytes(apk);
        try {
            user.server.publishAppVersion(239, "10.0.8", "修复问题", apk);
            app.click("rl_check_update");
            app.click("立即升级");
            // The download runs off the main thread, so this waits up to 15 s for an .apk to
            // appear in the app's external files dir.
            until(() -> RuntimeEnvironment.getApplication().getExternalFilesDir(null).listFiles((d, n) -> n.endsWith(".apk")).length > 0);
            File[] apks = RuntimeEnvironment.getApplication().getExternalFilesDir(null).listFiles((d, n) -> n.endsWith(".apk"));
            assertEquals(1, apks.length);
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(apks[0].toPath())));
        } finally {
            // the shared server offers no newer version to the next tests
            user.server.publishAppVersion(238, "10.0.7", "", new byte[0]);
        }

        // feedback: today's log goes to the server
        File log = new File(LogUtils.getLogFilePath(), "Log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".txt");
        // The log file name carries today's date as yyyy-MM-dd, so the feedback step finds the
        // text written here.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "蓝牙已连接".getBytes("UTF-8"));
        app.click("rl_feed_back");
        // A toast reports whether the upload succeeded.
        assertTrue(app.newToasts().contains("上传成功"));

        app.click("rl_privacy_us");
        assertNotNull(app.find("隐私政策"));
        // The page loads after a delay, so the app runs for a second before the last loaded URL is
        // read.
        app.waitFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadowOf((WebView) app.find("activity_web_view")).getLastLoadedUrl().contains("privacystatement"));
        app.back();
        app.click("rl_agreement_us");
        app.waitFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadowOf((WebView) app.find("activity_web_view")).getLastLoadedUrl().contains("user_agreement"));
        app.back();
        app.click("rl_about_us");
        assertTrue(app.top() instanceof AboutUsActivity);
        app.back();

        app.click("rl_log_off");
        app.click("tv_confirm_btn");
        // Confirming before the agreement box is ticked is refused with a toast.
        assertTrue(app.newToasts().contains("请先同意《注销协议》"));
        ((CompoundButton) app.find("cb_user_agree")).setChecked(true);
        // With the box ticked, the same confirm cancels the account and leaves no logged-in user.
        app.click("tv_confirm_btn");
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() throws Exception {
        app.click("rl_setting");
        app.click("rl_change_pwd");
        assertEquals(user.phone, text("tv_user_phone"));
        app.click("tv_get_code");
        // Once a code is sent, the button turns into a countdown whose text ends in s.
        assertTrue(text("tv_get_code").endsWith("s"));
        // The code is read from the test server, not from an SMS.
        app.type("et_user_code", user.server.latestCode(user.phone));
        app.type("et_user_pwd", "newpass8");
        app.click("tv_confirm_btn");
        assertTrue(app.top() instanceof SettingActivity);
        // Logging in directly against the server with the new password proves the change reached
        // it. Any code other than 200 fails with the reply as the message.
        HttpRequest login = HttpRequest.newBuilder(URI.create(user.server.url() + "user-service/authentication"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"userMobile\":\"" + user.phone + "\",\"password\":\"newpass8\"}")).build();
        String reply = HttpClient.newHttpClient().send(login, HttpResponse.BodyHandlers.ofString()).body();
        assertEquals(reply, 200, JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt());

        // log out: the local account is gone and the login screen opens
        app.click("tv_logout_btn");
        assertFalse(UserUtil.isLogin());
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
    }

    @Test
    public void gainAndSpeedAreKeptForTheWaveViews() {
        app.click("rl_setting");
        app.click("rl_gain_speed");
        // Gain 20 and speed 50 differ from the defaults 10 and 25 that the reads below fall back
        // to, so a missing save would show.
        app.click("rv_gain_20");
        app.click("rv_speed_50");
        app.click("tv_confirm_btn");
        assertTrue(app.top() instanceof SettingActivity);
        assertEquals(20, PreferenceHandle.getInt("ecg_gain", 10));
        assertEquals(50f, PreferenceHandle.getFloat("ecg_speed", 25f), 0f);
        app.click("rl_gain_speed");
        assertTrue(app.top() instanceof SettingGainSpeedActivity);
        // Reopening the screen shows the saved choices checked.
        assertTrue(((CompoundButton) app.find("rv_gain_20")).isChecked());
        assertTrue(((CompoundButton) app.find("rv_speed_50")).isChecked());
    }

    @Test
    public void fiveQuickTapsOnTheTitleOpenDeveloperMode() throws Exception {
        app.click("rl_setting");
        // a tap counts when it follows the last one within a second: six quick taps, five of them counted
        for (int i = 0; i < 6; i++) {
            // Clicks go straight to the view one after another with no settling in between, so all
            // of them fall inside the one-second window.
            app.find("tv_title").performClick();
        }
        app.settle();
        assertTrue(app.top() instanceof DeveloperModeActivity);
        app.click("btn_dev_firmware_update");
        // Without the update file, the button only warns.
        assertTrue(app.newToasts().contains("更新文件不存在，请检查"));
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firmware/developer_update.zip");
        zip.getParentFile().mkdirs();
        // A small file at the path the button looks for.
        Files.write(zip.toPath(), new byte[]{'P', 'K', 5, 6});
        app.find("btn_dev_firmware_update").performClick();
        // The next started intent is only peeked here, which is enough to check the target screen
        // and the path passed in param_path.
        Intent update = shadowOf(app.top()).peekNextStartedActivity();
        assertEquals(SyncUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(zip.getAbsolutePath(), update.getStringExtra("param_path"));
        // with no recorder connected the update screen says so and closes
        app.settle();
        assertTrue(app.newToasts().contains("没有检测到设备连接"));
        assertTrue(app.top() instanceof DeveloperModeActivity);
    }

    @Test
    public void healthRecordHelpAndHotline() {
        app.click("rl_health_record");
        assertTrue(app.top() instanceof HealthRecordActivity);
        app.click("iv_back_btn");
        app.click("rl_use_help");
        assertTrue(app.top() instanceof UseHelpActivity);
        app.click("iv_back_btn");
        app.click("rl_customer_service");
        // The dial request is the last intent in outside, so it is read from the end of the list.
        Intent dial = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        assertTrue(app.top() instanceof MainActivity);
    }
}
