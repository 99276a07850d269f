/*
 * Runs friend, sharing, message-centre and push journeys through the app against the shared
 * backend. Users are set up directly over HTTP: registered with a full profile, made friends, or
 * given records through the store API's access-token flow. signIn then logs each in through the
 * app's own login screen. Within a test one AppDriver is kept in mApp, so switching users goes
 * through logout in the settings rather than a new launch. Because signing in invalidates a token
 * from register, a test that calls the backend after signing in takes the app's current token from
 * UserUtil.
 */
package com.elrinex.monitor.activity.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.activity.SplashActivity;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import server.Backend;

/** Friends and sharing, the message centre, a push message; from the app's start with users the server knows. */
@RunWith(RobolectricTestRunner.class)
public class FriendMsgPushJobsTest {
    /**
     * Backend.shared throws a checked exception, which a field initializer cannot, so sharedServer
     * wraps it in an unchecked one.
     */
    private final Backend mServer = sharedServer();
    /**
     * Null at the start of each test, because JUnit makes a new instance for every test method;
     * signIn uses that to tell a first launch from a switch of user.
     */
    private AppDriver mApp;
    /**
     * Static, so it keeps counting across every test in the run. Its start comes from nanoTime so
     * the numbers differ between runs against the same backend.
     */
    private static int sPhoneSeq = (int) (System.nanoTime() % 90000);

    private static Backend sharedServer() {
        try {
            return Backend.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the whole response envelope rather than its data, because the OAuth calls read code
     * and access_token from the top level. Content-Type is sent only when given, which lets the
     * same helper post both JSON and form-encoded bodies.
     */
    private JsonObject http(String method, String path, String token, String body, String type) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(mServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (type != null) b.header("Content-Type", type);
        if (token != null) b.header("Authorization", token);
        return JsonParser.parseString(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** A user the server knows, with a full profile; returns its token (valid until the app signs in). */
    private String register(String phone, String name) throws Exception {
        http("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null, null);
        // The token is read from the data object of the registration response.
        String token = http("POST", "user-service/userRegister", null, "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + mServer.latestCode(phone) + "\",\"password\":\"secret1\"}", "application/json").getAsJsonObject("data").get("token").getAsString();
        // Fills the profile so the name shown in the app's lists and searches is the one passed
        // in.
        http("POST", "user-service/perfectPersonalProfile", token, "{\"userName\":\"" + name
                + "\",\"userSex\":\"1\",\"userHeight\":\"170\",\"userWeight\":\"60\",\"userBirth\":\"1990-01-01\"}", "application/json");
        return token;
    }

    private static String phone() {
        // Numbers are "1371" followed by 1000000 plus the counter as seven digits; with sPhoneSeq
        // at 12345 the result is "13711012345", and the counter then moves to 12346.
        return "1371" + String.format("%07d", 1000000 + sPhoneSeq++);
    }

    /** An ECG record measured now, created as the recorder's upload does. */
    private void recordNow(String mid) throws Exception {
        // The first step returns a code, which the second step exchanges for an access_token in a
        // form-encoded post.
        JsonObject auth = http("GET", "oauth/authorize?client_id=YOUR_DFTH_APP_ID&response_type=code&scope=none", null, null, null);
        String token = http("POST", "oauth/accessToken", null, "client_id=YOUR_DFTH_APP_ID&client_secret=YOUR_DFTH_APP_SECRET&code="
                + auth.get("code").getAsString(), "application/x-www-form-urlencoded").get("access_token").getAsString();
        // The record's measuringBegin is the current time in milliseconds, so it counts as
        // measured now.
        http("POST", "store/1.0/members/" + mid + "/ecgs/create?access_token=" + token, null,
                "{\"line\":1,\"measuringBegin\":" + System.currentTimeMillis() + "}", "application/json");
    }

    private String mid(String token) throws Exception {
        // The member id is read from data.mid; recordNow needs it as the path segment for the new
        // record.
        return http("GET", "user-service/getBaseUserInfo", token, null, null).getAsJsonObject("data").get("mid").getAsString();
    }

    /** Signs in with the password, as the user does: on the app's first start, or after logging out in the settings. */
    private AppDriver signIn(String phone) {
        // On the first call the app is launched, and the privacy dialog is agreed to once.
        if (mApp == null) {
            mApp = new AppDriver().launch();
            mApp.click("dialog_privacy_agree");
        } else {
            // Backs out of whatever page the last steps left open, so the mine tab and its
            // settings can be reached.
            while (!(mApp.top() instanceof MainActivity)) {
                mApp.back();
            }
            mApp.click("main_rb_mine");
            mApp.click("rl_setting");
            mApp.click("tv_logout_btn");
        }
        // The login steps are the same for both paths: phone, the password that register set, the
        // agreement box, then login.
        mApp.click("tv_code_login_btn");
        mApp.type("et_user_phone", phone);
        mApp.type("et_user_pwd", "secret1");
        mApp.click("cb_user_agree");
        mApp.click("tv_login_btn");
        if (!(mApp.top() instanceof MainActivity)) {
            mApp.back();   // with a bound device the permissions guide comes first
        }
        // The screen dump is the assertion message.
        assertTrue(mApp.screen(), mApp.top() instanceof MainActivity);
        if (mApp.topDialog() != null) {
            mApp.click("取消");   // the home page's contacts prompt
        }
        return mApp;
    }

    private static String screen(AppDriver app) {
        // Joins the texts under the top activity's decor view with one per line; the result serves
        // both as the assertion message and as the text searched by contains.
        return String.join("\n", app.texts(app.top().getWindow().getDecorView(), false));
    }

    @Test
    public void friendsAddAcceptSeeRecordsRenameAndStopSharing() throws Exception {
        String pa = phone(), pb = phone();
        register(pa, "张三");
        // Only the second user gets a record. After the friendship is accepted, it is the single
        // item on the first user's detail page.
        recordNow(mid(register(pb, "李四")));

        AppDriver a = signIn(pa);
        a.click("main_rb_mine");
        a.click("rl_friend_manage");
        a.click("添加亲友");
        a.type("et_search_phone", pb);
        a.click("tv_search_btn");
        a.click("李四");
        a.click("tv_confirm_btn");
        assertTrue(a.newToasts().contains("添加亲友申请成功"));
        // After the request is sent, the friend pager is expected on its second page.
        assertEquals(1, ((ViewPager) a.top().findViewById(R.id.friend_vp)).getCurrentItem());
        a.click("tv_history_btn");
        assertTrue(screen(a), screen(a).contains("申请中"));
        a.back();

        AppDriver b = signIn(pb);
        b.click("main_rb_mine");
        b.click("rl_friend_manage");
        b.click("申请管理");
        b.click("同意");
        b.back();
        b.click("rl_friend_manage");
        assertTrue(screen(b), screen(b).contains("张三"));

        // Signing in again logs out the second user through the settings, which is why every
        // switch goes through signIn.
        a = signIn(pa);
        a.click("main_rb_mine");
        a.click("rl_friend_manage");
        a.click("李四");
        assertTrue(a.top() instanceof FriendDetailActivity);
        assertEquals(1, ((RecyclerView) a.top().findViewById(R.id.rv_report)).getAdapter().getItemCount());
        a.click("tv_setting_btn");
        a.click("rl_change_name_btn");
        a.type("et_user_name", "小李");
        a.click("tv_change_name_btn");
        assertTrue(a.newToasts().contains("修改备注成功"));
        assertTrue(screen(a), screen(a).contains("小李"));
        a.click("rl_change_permis_btn");
        // Turning off data sharing here is what the second user sees later as the sharing-closed
        // notice on the friend page.
        a.click("sc_friend_data");
        assertTrue(a.newToasts().contains("修改数据分享成功"));
        a.back();
        a.click("iv_back_btn");
        assertEquals("小李", ((TextView) a.top().findViewById(R.id.tv_title)).getText().toString());

        b = signIn(pb);
        b.click("main_rb_mine");
        b.click("rl_friend_manage");
        b.click("张三");
        assertTrue(screen(b), screen(b).contains("亲友已关闭数据分享"));
        b.click("tv_setting_btn");
        b.click("rl_friend_del_btn");
        b.click("tv_confirm_btn");
        assertTrue(b.newToasts().contains("删除成功"));
        assertTrue(b.top() instanceof FriendManagerActivity);
        assertFalse(screen(b), screen(b).contains("张三"));
    }

    @Test
    public void shareGroupAddAllocateRemove() throws Exception {
        String pa = phone(), pb = phone();
        String ta = register(pa, "王五"), tb = register(pb, "赵六");
        // The friendship is made over HTTP. The second user applies with lookState=1, and the
        // first user reads its pending applications and accepts the first one by id.
        http("POST", "user-service/addFriends", tb, "friendPhone=" + pa + "&friendRemark=&lookState=1", "application/x-www-form-urlencoded");
        String id = http("POST", "user-service/friendApplyManagement?status=1", ta, null, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        http("POST", "user-service/agreeAddFriends", ta, "friendDataId=" + id + "&lookState=1", "application/x-www-form-urlencoded");

        AppDriver a = signIn(pa);
        a.click("main_rb_mine");
        a.click("rl_friend_manage");
        a.click("tv_pdf_share_btn");
        a.click("王五的分组");
        assertTrue(a.top() instanceof FriendShareGroupDetailActivity);
        a.click("tv_add_btn");
        a.click("赵六");
        a.click("tv_confirm_btn");
        assertTrue(a.newToasts().contains("添加成功"));
        // The group's name is the owner's name plus a suffix, and its member count follows in
        // brackets, going from 1 here to 0 after the removal.
        assertTrue(screen(a), screen(a).contains("王五的分组(1)"));
        a.click("tv_allocate_btn");
        a.click("tv_add_btn");
        a.click("tv_confirm_btn");
        assertTrue(a.screen().contains("分配成功！"));
        a.click("tv_confirm_btn");
        assertTrue(a.top() instanceof FriendShareGroupDetailActivity);
        View member = ((RecyclerView) a.top().findViewById(R.id.rv_gpurp_list)).getChildAt(0);
        // After one allocation, the first member row of the group shows one time.
        assertEquals("1次", ((TextView) member.findViewById(R.id.tv_group_times)).getText().toString());
        a.click("tv_del_btn");
        a.click("赵六");
        a.click("tv_confirm_btn");
        assertTrue(a.newToasts().contains("删除成功"));
        assertTrue(screen(a), screen(a).contains("王五的分组(0)"));
    }

    @Test
    public void deviceSharingStartedDirectlyReachesTheFriend() throws Exception {
        String pa = phone(), pb = phone();
        String ta = register(pa, "郑十"), tb = register(pb, "冯一");
        http("POST", "user-service/addFriends", tb, "friendPhone=" + pa + "&friendRemark=&lookState=1", "application/x-www-form-urlencoded");
        String id = http("POST", "user-service/friendApplyManagement?status=1", ta, null, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        http("POST", "user-service/agreeAddFriends", ta, "friendDataId=" + id + "&lookState=1", "application/x-www-form-urlencoded");
        AppDriver a = signIn(pa);
        // The register token no longer works once the app has signed in, so the app's current
        // token is used instead.
        ta = UserUtil.getToken();
        // Serial and MAC are both derived from the phone, so each run gets its own. For
        // "13711012345" the serial is "YS3711012345" and the MAC is "C0:00:00:00:23:45".
        String sn = "YS" + pa.substring(1);
        mServer.addDevice(sn, "C0:00:00:00:" + pa.substring(7, 9) + ":" + pa.substring(9), "YSECG-H1");
        http("POST", "equipment-service/EquipmentApp/bindEquipment", ta, "sn=" + sn, "application/x-www-form-urlencoded");
        // The first entry of data.myFriendList is the only friend, mapped to the bean that the
        // settings screen takes as its extra.
        FriendBean friend = new Gson().fromJson(http("POST", "user-service/myFriends", ta, null, null).getAsJsonObject("data")
                .getAsJsonArray("myFriendList").get(0), FriendBean.class);

        // The friend-settings screen is built directly with these extras rather than reached by
        // clicking through the app.
        FriendSettingChangeActivity screen = Robolectric.buildActivity(FriendSettingChangeActivity.class, new Intent()
                .putExtra("param_type", 3).putExtra("param_data", friend)).setup().get();
        // Lets the screen's startup work finish before the friend's device list is read.
        a.settle();
        String seenByFriend = "equipment-service/EquipmentApp/listEquipmentMineAndShared";
        // Before the switch is turned on, the friend sees no devices mine or shared.
        assertEquals(0, http("GET", seenByFriend, tb, null, null).getAsJsonArray("data").size());
        RecyclerView devices = screen.findViewById(R.id.rv_user_share);
        // Clicks the share switch in the first row of the devices list.
        devices.getChildAt(0).findViewById(R.id.sc_share_data).performClick();
        // Settles the app so the request the switch starts has reached the backend before the
        // friend's list is read again.
        a.settle();
        assertEquals(sn, http("GET", seenByFriend, tb, null, null).getAsJsonArray("data").get(0).getAsJsonObject().get("deviceSn").getAsString());
    }

    @Test
    public void messageCentreShowsServiceMessagesAndReminders() throws Exception {
        String pa = phone(), pb = phone();
        String ta = register(pa, "孙七"), tb = register(pb, "周八");
        http("POST", "user-service/addFriends", tb, "friendPhone=" + pa + "&friendRemark=&lookState=1", "application/x-www-form-urlencoded");
        // A reminder is inserted for the first user with the given type and mode; the reminders
        // tab below shows its texts.
        http("GET", "user-service/appInsertRemind?remindType=4&remindMode=1", ta, null, null);

        AppDriver a = signIn(pa);
        a.click("iv_msg_center_btn");
        String s = screen(a);
        // The second user's application was never accepted, so it appears only as a service
        // message naming the applicant's phone.
        assertTrue(s, s.contains("服务通知") && s.contains(pb + " 申请添加您为亲友"));
        a.click("提醒记录");
        s = screen(a);
        assertTrue(s, s.contains("低电量提醒") && s.contains("声音和振动"));
    }

    @Test
    public void pushOfTypeTwoRefreshesHistoryAndItsTapOpensTheApp() throws Exception {
        String pa = phone();
        String mid = mid(register(pa, "吴九"));
        AppDriver a = signIn(pa);
        a.click("main_rb_history");
        RecyclerView history = a.top().findViewById(R.id.rv_main_history);
        // The count is taken before the new record exists, so only a refresh can add one.
        int before = history.getAdapter().getItemCount();
        recordNow(mid);

        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage m = new NotificationMessage();
        // A type "1" push must leave the history count as it was.
        m.notificationExtras = "{\"type\":\"1\"}";
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, m);
        app.sendBroadcast(push);
        a.settle();
        assertEquals(before, history.getAdapter().getItemCount());
        m.notificationExtras = "{\"type\":\"2\"}";
        // putExtra replaces the message extra on the same intent, now with type "2", and the
        // history grows by the one record created above.
        app.sendBroadcast(push.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, m));
        a.settle();
        assertEquals(before + 1, history.getAdapter().getItemCount());

        // The opened flag is added to the intent that already carries the type "2" message.
        app.sendBroadcast(push.putExtra(JPushMessageReceiver.EXTRA_OPENED, true));
        // The main looper is run until idle so the receiver's start of the activity is recorded
        // before it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The splash screen is started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
