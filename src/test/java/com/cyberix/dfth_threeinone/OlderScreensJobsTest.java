/*
 * Robolectric tests that start older app screens by intent through AppDriver, drive them with
 * clicks, typing and direct widget calls, and then check saved preferences, toasts, loaded web
 * pages, test-server state or that the screen closed. Tests that need an account call signedIn,
 * which creates a server-side user and saves the matching SDK user record. LoggedInUser.waitFor
 * lets asynchronous network work land before an assertion. countryIsPicked registers this test
 * object on the default EventBus to catch the picked country.
 */
package com.cyberix.dfth_threeinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyberix.dfth_threeinone.activity.AddFriendsActivity;
import com.cyberix.dfth_threeinone.activity.ApplyMessageActivity;
import com.cyberix.dfth_threeinone.activity.BaseActivity;
import com.cyberix.dfth_threeinone.activity.BindDoctorListActivity;
import com.cyberix.dfth_threeinone.activity.BpmInfoActivity;
import com.cyberix.dfth_threeinone.activity.PersonalDoctorListActivity;
import com.cyberix.dfth_threeinone.activity.ModifyRemarkActivity;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.activity.CountryCodeActivity;
import com.cyberix.dfth_threeinone.activity.FreeServiceActivity;
import com.cyberix.dfth_threeinone.activity.HelpActivity;
import com.cyberix.dfth_threeinone.activity.JCVideoActivity;
import com.cyberix.dfth_threeinone.activity.SelfChangePasswordActivity;
import com.cyberix.dfth_threeinone.activity.VideoWebActivity;
import com.cyberix.dfth_threeinone.debug.AlterPDFActivity;
import com.cyberix.dfth_threeinone.debug.ECGConfigActivity;
import com.cyberix.dfth_threeinone.debug.KillSelfActivity;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.widget.NumberPickerView;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.BindedDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.user.DfthUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Older-version screens started as Android starts them, each doing its action on the user's input. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest {
    /**
     * Robolectric's application, which the tests use both as the intent context and as the owner
     * of the preferences they read back.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** A signed-in user, with the SDK's user record that the app's login saves. */
    private static LoggedInUser signedIn() throws Exception {
        // Creates the account on the test server; the tests then use its mid, phone and server.
        LoggedInUser u = LoggedInUser.create();
        DfthUser me = new DfthUser();
        me.setUserId(u.mid);
        me.setName("张三");
        me.setBirthday(631152000000L);
        // Saving the SDK user record with the account's mid lets screens that read the current
        // user find this account.
        DfthSDKManager.getManager().getDatabase().updateUser(me);
        return u;
    }

    private AppDriver start(Class<?> screen) {
        // Each call builds a new AppDriver and starts the screen with an intent that has no
        // extras.
        return new AppDriver().start(new Intent(mApp, screen));
    }

    @Test
    public void ecgGainAndSpeedAreSaved() {
        AppDriver app = start(ECGConfigActivity.class);
        ((Spinner) app.find("ecg_gain_spinner")).setSelection(2);
        ((Spinner) app.find("ecg_speed_spinner")).setSelection(0);
        // settle lets the spinners' selection callbacks run before the confirm click reads their
        // values.
        app.settle();
        app.click("ecg_config_confirm");
        // Gain index 2 must be saved as 20 and speed index 0 as 12.5. The fallbacks 0 and 0f also
        // fix the stored types as int and float.
        assertEquals(20, SharePreferenceUtils.get(mApp, "ecg_gain", 0));
        assertEquals(12.5f, SharePreferenceUtils.get(mApp, "ecg_speed", 0f));
        // A null top activity means the screen finished after saving.
        assertNull(app.top());
    }

    @Test
    public void restingHeartRateGivesTheTrainingRates() throws Exception {
        signedIn();
        AppDriver app = start(BpmInfoActivity.class);
        // Before any input, the row shows its hint text.
        assertEquals("静息测量3分钟以上或者直接填写", content(app, "bpm_info_pace_hr"));
        app.click("bpm_info_pace_hr");
        ((NumberPickerView) app.find("dialog_height_np")).setValue(70);
        app.click("dialog_height_confirm_tv");
        // The confirmed value replaces the hint.
        assertEquals("70", content(app, "bpm_info_pace_hr"));
        // Only the shape is checked: a single number for the maximum rate and a low-high range for
        // the training rate.
        assertTrue(content(app, "bpm_info_max_hr").matches("\\d+"));
        assertTrue(content(app, "bpm_info_best_sport_hr").matches("\\d+-\\d+"));
    }

    @Test
    public void helpPagesTurnAndKillSelfClosesEverything() {
        AppDriver app = start(HelpActivity.class);
        ViewPager pager = (ViewPager) app.find("help_list");
        // The help adapter must provide three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // findViewById searches the pager's built children, so the id found after the turn shows
        // that the next page was created.
        assertNotNull(pager.findViewById(10));
        pager.setCurrentItem(1);
        // settle runs the pending layout so the new page's views exist.
        app.settle();
        assertNotNull(pager.findViewById(11));

        // The kill screen is started in the same driver, so a null top afterwards means every
        // activity it drives has finished, not only the help screen.
        app.start(new Intent(mApp, KillSelfActivity.class));
        assertNull(app.top());
    }

    @Test
    public void passwordChangeIsCheckedThenMade() throws Exception {
        LoggedInUser user = signedIn();
        AppDriver app = start(SelfChangePasswordActivity.class);
        // The first click with all fields empty must give the old-password prompt toast.
        app.click("change_confirm");
        assertTrue(app.newToasts().contains("请输入原密码"));
        // The other tests sign in with secret1 as the accounts' password, so this old password is
        // the correct one.
        app.type("old_text_et", "secret1");
        app.type("new_text_et", "secret22");
        // The confirmation differs from the new password by one character, so the mismatch toast
        // must appear.
        app.type("new_again_text_et", "secret23");
        app.click("change_confirm");
        assertTrue(app.newToasts().contains("两次输入的密码不一致"));
        // Typing again must leave the confirmation equal to the new password for the third click
        // to succeed.
        app.type("new_again_text_et", "secret22");
        app.click("change_confirm");
        // The screen closes once the change has gone through, and waitFor keeps the app running
        // until then.
        LoggedInUser.waitFor(app, () -> app.top() == null);
        java.util.List<String> toasts = app.newToasts();
        // The toast list is the failure message, so a failing run shows which toasts did appear.
        assertTrue(toasts.toString(), toasts.contains("密码修改成功"));
        // the new password signs in
        assertNotNull(user.http("POST", "user-service/authentication", "{\"userMobile\":\"" + user.phone
                + "\",\"password\":\"secret22\"}").getAsJsonObject().get("token"));
    }

    @Test
    public void videoListOpensTheVideo() throws Exception {
        LoggedInUser user = signedIn();
        // Registers one video that the list screen will fetch; its file and thumbnail URLs point
        // at the same test server.
        user.server.addVideo("v1", "心电图怎么看", user.server.url() + "files/video/v1.mp4", user.server.url() + "files/video/v1.jpg", 95);
        // Android creates the manifest's content providers when the process starts; Robolectric leaves that to the test
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        AppDriver app = start(VideoWebActivity.class);
        // Finding the title text waits until the list has loaded from the server.
        LoggedInUser.waitFor(app, () -> app.find("心电图怎么看") != null);
        app.click("video_item_player");
        // The screen text is the failure message, showing what was displayed instead of the
        // player.
        assertTrue(app.screen(), app.top() instanceof JCVideoActivity);
        // The count comes from the server's record of the new video, which has no plays yet.
        assertEquals("0次播放", ((TextView) app.find("video_item_watch_count")).getText().toString());
    }

    @Test
    public void webPagesLoadTheirPage() throws Exception {
        signedIn();
        // Each pair is a web screen's class name and a piece its loaded URL must contain. Every
        // screen gets eid e42, and the screens that build a record URL must include it.
        String[][] pages = {{"AgreementActivity", "user_agreement.html"}, {"PrivacyActivity", "privacystatement"},
                {"DeleteAccountWebActivity", "memberdelete.html"}, {"KeepAliveActivity", "brand.html"},
                {"WebActivity", "ecgDetails/e42"}, {"NetworkHospitalConfirmActivity", "index?eid=e42"},
                {"ECGPdfReportActivity", "pdf/show/eid/e42"}, {"BuyActivity", "/buy/service/1"}, {"VipActivity", "/member/"},
                {"WeChatActivity", "/friend/list"}};
        for (String[] page : pages) {
            // Classes are loaded by name from the activity package, so a renamed screen fails with
            // ClassNotFoundException rather than an assertion.
            Intent intent = new Intent(mApp, Class.forName("com.cyberix.dfth_threeinone.activity." + page[0])).putExtra("eid", "e42");
            AppDriver app = new AppDriver().start(intent);
            // This is a fixed one-second wait instead of a condition, which gives each screen time
            // to call loadUrl.
            app.waitFor(java.time.Duration.ofSeconds(1));
            // Robolectric's WebView shadow records the last URL passed to it instead of loading
            // the page.
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("activity_web_view")).getLastLoadedUrl();
            // The null check keeps a missing URL as an assertion failure that names the screen.
            assertTrue(page[0] + ": " + url, url != null && url.contains(page[1]));
        }
    }

    @Test
    public void reportPageOfARecord() throws Exception {
        LoggedInUser me = signedIn();
        com.elrinex.sdk.model.ecg.ECGResult r = new com.elrinex.sdk.model.ecg.ECGResult();
        r.setUserId(me.mid);
        r.setEid("e77");
        r.setLeaders(1);
        // The record's start time is the value the intent extra repeats below, so the report
        // screen can find this record.
        r.setMeasureStartTime(1_700_000_000_000L);
        r.setMeasureEndTime(1_700_000_060_000L);
        DfthSDKManager.getManager().getDatabase().saveECGResult(r);
        AppDriver app = new AppDriver().start(new Intent(mApp, com.cyberix.dfth_threeinone.activity.ECGReportActivity.class)
                .putExtra("measure_time_key", 1_700_000_000_000L));
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("activity_web_view")).getLastLoadedUrl();
        // The URL must carry the eid of the record found by its start time.
        assertTrue(url, url.contains("showBaseReport/eid/e77"));
        // the page's button calls come on a background thread, as a WebView's bridge calls do
        Object bridge = org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("activity_web_view")).getJavascriptInterface("ecg_report");
        // The bridge's class may not be public, so the method is made accessible before the
        // reflective call.
        java.lang.reflect.Method click = bridge.getClass().getMethod("buttonClick", String.class);
        click.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        // An exception on another thread would not fail the test, so it is kept in failed and
        // asserted after join.
        Thread page = new Thread(() -> {
            try {
                click.invoke(bridge, "getEcgData");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        page.start();
        page.join();
        assertNull(failed[0]);
        // settle runs whatever the bridge posted to the main thread, so errors raised there also
        // surface in this test.
        app.settle();
    }

    /** The wave screen of a record whose file does not open closes its progress indicator. */
    @Test
    public void waveOfAMissingFileClosesItsProgress() throws Exception {
        com.elrinex.sdk.model.ecg.ECGResult r = new com.elrinex.sdk.model.ecg.ECGResult();
        r.setUserId(signedIn().mid);
        r.setLeaders(1);
        // Nothing is written at this path under the files directory, so opening the record's file
        // fails.
        r.setPath(mApp.getFilesDir() + "/missing");
        AppDriver app = new AppDriver().start(new Intent(mApp, com.cyberix.dfth_threeinone.activity.ECGHistoryWaveActivity.class)
                .putExtra("resultdata", r).putExtra("dfthdevicekey", DfthDevice.SingleDevice));
        // The test passes only once the latest dialog, the progress indicator, is no longer
        // showing.
        LoggedInUser.waitFor(app, () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Set by onMessage when the country screen posts its pick, and read by countryIsPicked.
     */
    private Object mPicked;

    @org.greenrobot.eventbus.Subscribe
    public void onMessage(com.elrinex.sdk.event.DfthMessageEvent event) {
        // Every other event on the default bus is ignored.
        if ("countrycode".equals(event.getEventName())) mPicked = event.getData();
    }

    @Test
    public void countryIsPicked() {
        // The object registers before the screen starts so that its @Subscribe method receives the
        // pick.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        AppDriver app = start(CountryCodeActivity.class);
        android.widget.ListView list = (android.widget.ListView) app.find("country_list");
        // Entries whose English name is one letter long are skipped, so the first entry with a
        // longer name is clicked.
        int at = 0;
        while (((com.elrinex.sdk.locale.CountryCode) list.getItemAtPosition(at)).getEnName().length() == 1) at++;
        // A null view is enough here, because the list's item-click listener gets the position.
        list.performItemClick(null, at, 0);
        app.settle();
        // This object is unregistered before the asserts, so a failure does not leave it on the
        // shared bus for later tests.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        assertEquals(((com.elrinex.sdk.locale.CountryCode) list.getItemAtPosition(at)).getEnName(),
                ((com.elrinex.sdk.locale.CountryCode) mPicked).getEnName());
        // The country screen closes after posting the pick.
        assertNull(app.top());
    }

    @Test
    public void friendIsAskedAcceptedAndRemarked() throws Exception {
        LoggedInUser friend = signedIn();
        // Two accounts are created, and the second one acts as this phone.
        LoggedInUser me = signedIn();
        AppDriver app = start(AddFriendsActivity.class);
        // The server has no account for this number, so the search must give the not-found toast.
        app.type("friend_share_search_tel_edit", "13000000000");
        app.click("friend_share_search_commit");
        LoggedInUser.waitFor(app, () -> app.newToasts().contains("该用户不存在"));
        app.type("friend_share_search_tel_edit", friend.phone);
        app.click("friend_share_search_commit");
        LoggedInUser.waitFor(app, () -> app.find("friend_share_search_item_button") != null);
        app.click("friend_share_search_item_button");
        // Confirming the dialog sends the request, after which the add button disappears.
        app.click("dialog_single_tip_confirm_tv");
        LoggedInUser.waitFor(app, () -> app.find("friend_share_search_item_button") == null);

        // on the friend's phone: the request is there and is accepted
        UserManager.getInstance().setDefaultUser(friend.mid);
        // With the friend set as the default user, the request screen loads the friend's incoming
        // requests.
        AppDriver phone2 = start(ApplyMessageActivity.class);
        LoggedInUser.waitFor(phone2, () -> phone2.screen().contains(me.phone));
        phone2.click("apply_confirm");
        // The empty-list view appears once the only request has been accepted.
        LoggedInUser.waitFor(phone2, () -> phone2.find("no_data_ll") != null);

        // back on this phone: the friend is listed and gets a remark
        UserManager.getInstance().setDefaultUser(me.mid);
        // The friend list is read directly from the server, so this check does not depend on any
        // list screen.
        FriendInfo info = DfthNetworkManager.getManager().getService().getFriendsList(me.mid, "1").syncExecute().mData.get(0);
        assertEquals(friend.mid, info.getMemberId());
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("type", "remark");
        bundle.putSerializable("friendInfo", info);
        // The remark screen takes the friend inside a Bundle extra named bundle, with type remark
        // choosing what is edited.
        AppDriver remark = new AppDriver().start(new Intent(mApp, ModifyRemarkActivity.class).putExtra("bundle", bundle));
        // The remark screen uses the same edit-field id as the search screen.
        remark.type("friend_share_search_tel_edit", "老王");
        ((BaseActivity) remark.top()).getTitleView().getTitleSaveLl().performClick();
        LoggedInUser.waitFor(remark, () -> remark.top() == null);
        // After saving, the server returns the remark as the friend's nickname.
        assertEquals("老王", DfthNetworkManager.getManager().getService().getFriendsList(me.mid, "1").syncExecute().mData.get(0).getMemberNickName());
    }

    @Test
    public void signedDoctorsAreListed() throws Exception {
        LoggedInUser me = signedIn();
        AppDriver app = start(PersonalDoctorListActivity.class);
        // With no doctor bound yet, the empty-list view shows.
        LoggedInUser.waitFor(app, () -> app.find("no_data_ll") != null);
        app.back();
        // This links the account to a doctor on the test server; the position checked below is the
        // one the server holds for that doctor.
        me.server.bindExpert(me.mid, "101");
        AppDriver personal = start(PersonalDoctorListActivity.class);
        LoggedInUser.waitFor(personal, () -> personal.find("personal_doctor_name") != null);
        assertEquals("主任医师", ((TextView) personal.find("personal_doctor_position")).getText().toString());
        AppDriver bound = start(BindDoctorListActivity.class);
        LoggedInUser.waitFor(bound, () -> bound.find("item_patient_name") != null);
        // Both lists must show the same doctor's name.
        assertEquals(((TextView) personal.find("personal_doctor_name")).getText().toString(),
                ((TextView) bound.find("item_patient_name")).getText().toString());
    }

    @Test
    public void freeServiceIsClaimed() throws Exception {
        LoggedInUser me = signedIn();
        // Offers a free package on the test server so that the claim button has something to
        // claim.
        me.server.offerFreePackage("fp1", "FREE-ECG-1", "免费心电分析");
        AppDriver app = start(FreeServiceActivity.class);
        app.click("activity_free_service_get_btn");
        LoggedInUser.waitFor(app, () -> app.top() == null);
        // The claimed flag is saved per member, with the member id placed in front of the key.
        assertEquals(true, SharePreferenceUtils.get(mApp, me.mid + "free_service_status", false));
        // the package now counts as the member's
        assertEquals(1, com.elrinex.pay.PayManager.getPayManager().getPayService().getClaimGoods(me.mid).syncExecute().mData.get(0).isExists);
    }

    @Test
    public void pdfSettingsOfTheRecorderAreSent() throws Exception {
        LoggedInUser me = signedIn();
        // Saves a bound device locally so the settings screen has an address to show.
        BindedDevice.save(BindedDevice.create(DfthDevice.SingleDevice, "C0:00:00:00:53:08", "TKECGH01", "V1.0.0"));
        AppDriver app = start(AlterPDFActivity.class);
        assertEquals("C0:00:00:00:53:08", ((TextView) app.find("pdf_config_device_address")).getText().toString());
        app.click("pdf_config_confirm");
        // Confirming with the account field empty must give the empty-account toast.
        assertTrue(app.newToasts().contains("账号不能为空"));
        app.type("pdf_config_account", me.phone);
        // A wrong password makes the server refuse the settings, which shows the failure toast.
        app.type("pdf_config_password", "wrong1");
        app.click("pdf_config_confirm");
        LoggedInUser.waitFor(app, () -> app.newToasts().contains("设置失败->账号或密码错误"));
        app.type("pdf_config_password", "secret1");
        ((android.widget.Switch) app.find("pdf_config_task")).setChecked(true);
        app.click("pdf_config_confirm");
        LoggedInUser.waitFor(app, () -> app.top() == null);
        // The test server's snapshot keeps the PDF configs keyed by device address.
        com.google.gson.JsonObject config = me.server.snapshot().getAsJsonObject("pdfConfigs").getAsJsonObject("C0:00:00:00:53:08");
        assertEquals(0, config.get("pdfTask").getAsInt());
        assertEquals(54000, config.get("seconds").getAsLong());
    }

    private static String content(AppDriver app, String id) {
        // The rows are CheckedItemView widgets, and this reads their content text, not their
        // title.
        return ((com.cyberix.dfth_threeinone.widget.CheckedItemView) app.find(id)).getItemContentTv().getText().toString();
    }
}
