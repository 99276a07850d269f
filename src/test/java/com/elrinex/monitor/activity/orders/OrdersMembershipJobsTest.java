/*
 * Robolectric tests that drive the app through AppDriver, from launch to the Mine tab, covering
 * membership purchase, membership for a friend, package orders and their cancellation, code
 * redemption and sharing an authorisation link. Before each test, startLoggedIn clears selected
 * singletons and registers a fresh phone on the backend from Backend.shared(). It then stores that
 * session and profile where the app reads them, installs SimWeChat and only then launches the app.
 * WeChat payments leave the app as Intents in mApp.outside; payInWeChat hands them to SimWeChat,
 * whose payAnswer and paying hooks decide the reply, and then settles the app. Server-side setup
 * such as redeem codes and friendships goes through post over plain HTTP with the user's token.
 */
package com.elrinex.monitor.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyberix.dfth_threeinone.api.WeChatManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.order.OrderCenterActivity;
import com.elrinex.monitor.activity.view.order.OrderListAdapter;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import devices.SimWeChat;
import server.Backend;

/** Orders and membership from the app's start with a logged-in user; payments go through the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersMembershipJobsTest {
    /**
     * Backend from Backend.shared(); each test gets a new phone, and its codes are named after the
     * user id, so tests don't collide on it.
     */
    private Backend mServer;
    /**
     * Session of the user registered in startLoggedIn; mToken goes unchanged into the
     * Authorization header of post.
     */
    private String mUserId;
    private String mToken;
    /**
     * Launched in startLoggedIn only after the session and profile are stored, and left on the
     * Mine tab.
     */
    private AppDriver mApp;

    @Before
    public void startLoggedIn() throws Exception {
        // each test is a new app process: no singleton of an earlier one survives
        for (Class<?> c : new Class<?>[]{DBManager.class, PayUtil.class, WeChatManager.class}) {
            // Each static field whose type is the class itself is set to null, so
            // DBManager.getInstance() builds a new object for this test's Application; other
            // statics keep their values.
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The backend is fetched before registration, because register needs its URL and the
        // latest verification code it sent.
        mServer = Backend.shared();
        String phone = newPhone();
        JsonObject user = register(phone);
        mUserId = user.get("userId").getAsString();
        mToken = user.get("token").getAsString();
        // The preference, session ids and profile are written before launch, as the app reads them
        // on start; the profile is saved in the local database under mUserId.
        PreferenceHandle.putBoolean("privacy_statement", true);
        UserUtil.saveToken(mToken);
        UserUtil.saveUserID(mUserId);
        UserUtil.saveMID(user.get("mid").getAsString());
        UserInfoBean profile = new UserInfoBean();
        profile.setUserId(mUserId);
        profile.setMobile(phone);
        profile.setUserName("王芳");
        profile.setUserHeight("170");
        profile.setUserWeight("60");
        profile.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(profile);
        // Installed before launch so the app's WeChat calls reach SimWeChat.
        SimWeChat.install();
        mApp = new AppDriver().launch();
        if (mApp.topDialog() != null) {
            mApp.click("取消");   // the home page's contacts prompt
        }
        // Every test starts from the Mine tab, where the member and order entries are clicked by
        // id.
        mApp.click("main_rb_mine");
    }

    /**
     * Builds an 11-digit number from "137" and the clock; e.g. a remainder of 12345678 gives
     * 112345678, then "137112345678", cut to "13711234567". Adding 100000000 keeps the suffix at
     * nine digits however small the remainder is.
     */
    private static String newPhone() {
        return ("137" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
    }

    /**
     * Registration needs a code the server sent first: sendVerifyCode, then userRegister with
     * mServer.latestCode(phone). The result is the reply's data object, holding userId, token and
     * mid.
     */
    private JsonObject register(String phone) throws Exception {
        post("user-service/sendVerifyCode?mobile=" + phone, null, null);
        return post("user-service/userRegister", "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + mServer.latestCode(phone) + "\",\"password\":\"secret1\"}", null).getAsJsonObject("data");
    }

    /**
     * POSTs to the backend and parses the reply as a JSON object; a null json sends no body and no
     * Content-Type, and a null token sends no Authorization header.
     */
    private JsonObject post(String path, String json, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(mServer.url() + path))
                .POST(json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) b.header("Content-Type", "application/json");
        if (token != null) b.header("Authorization", token);
        return JsonParser.parseString(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /**
     * Text of a TextView on the top activity; getText fails with a NullPointerException if the id
     * isn't found there.
     */
    private String text(int id) {
        return ((TextView) mApp.top().findViewById(id)).getText().toString();
    }

    /** The order centre's current tab. */
    private View shownPage() {
        // Takes the view of the fragment the adapter returns for the pager's current index.
        ViewPager vp = mApp.top().findViewById(R.id.vp_order);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    private List<OrderRecordBean> shownOrders() {
        // Reads the adapter's items rather than the row views, so rows scrolled off screen still
        // count.
        return ((OrderListAdapter) ((RecyclerView) shownPage().findViewById(R.id.rv_list)).getAdapter()).getItems();
    }

    /** WeChat handles what the app sent it and returns. */
    private void payInWeChat() {
        // The pay click leaves the app's request as Intents in mApp.outside; SimWeChat answers
        // them, and settle lets the app handle the answer before anything is asserted.
        mApp.click("tv_pay_btn");
        SimWeChat.handle(mApp.outside);
        mApp.settle();
    }

    private void buyMembership() {
        // Member centre, then the agreement box is ticked before the first renew offer is taken.
        mApp.click("ll_member_center");
        mApp.click("cb_user_agree");
        mApp.click("tv_renew_btn1");
        payInWeChat();
    }

    @Test
    public void membershipPurchaseEndsUnpaid() {
        // No payAnswer is set here; the test expects exactly one payment request and a reply that
        // the app reads as cancelled.
        buyMembership();
        assertEquals(1, SimWeChat.payments().size());
        assertTrue(mApp.newToasts().contains("支付取消"));
        // still no member: the renew offer stays, no grade is shown
        assertEquals(View.VISIBLE, mApp.top().findViewById(R.id.tv_renew_btn).getVisibility());
        assertEquals(View.GONE, mApp.top().findViewById(R.id.tv_vip_info).getVisibility());
    }

    @Test
    public void weChatSayingPaidIsNotEnough() {
        // WeChat reports success, but no payment reached the server
        SimWeChat.payAnswer = BaseResp.ErrCode.ERR_OK;
        buyMembership();
        // With a success answer but no markPaid, the app is expected to report the order unpaid
        // and show no grade.
        assertTrue(mApp.newToasts().contains("未支付"));
        assertEquals(View.GONE, mApp.top().findViewById(R.id.tv_vip_info).getVisibility());
    }

    @Test
    public void aPaymentTheServerReceivedMakesAMember() {
        SimWeChat.payAnswer = BaseResp.ErrCode.ERR_OK;
        // the payment notice reaches the server before WeChat returns
        SimWeChat.paying = req -> mServer.markPaid(req.prepayId.substring(2));
        buyMembership();
        assertTrue(mApp.newToasts().contains("支付成功"));
        // Grade name, a space, a yyyy-MM-dd date and the expiry word; only the date's shape is
        // checked, not its value.
        assertTrue(text(R.id.tv_vip_info).matches("白银会员 \\d{4}-\\d{2}-\\d{2} 到期"));
    }

    @Test
    public void membershipForAFriendLeavesOwnMembershipAlone() throws Exception {
        // this user redeemed a code earlier; the friend is no member
        mServer.addRedeemCode("SILVER-" + mUserId, "1", 30);
        post("user-service/redemptionCard?code=SILVER-" + mUserId, null, mToken);
        String friendPhone = newPhone();
        // The friendship is made on the server: the user asks, the friend lists its applications,
        // takes the first one's id and agrees with the friend's token.
        String friendToken = register(friendPhone).get("token").getAsString();
        post("user-service/addFriends", "{\"friendPhone\":\"" + friendPhone + "\"}", mToken);
        String apply = post("user-service/friendApplyManagement", "{}", friendToken).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        post("user-service/agreeAddFriends", "{\"friendDataId\":\"" + apply + "\"}", friendToken);
        mApp.click("ll_member_center");
        // Opening the member centre as a member is expected to set this flag; it is checked again
        // after the friend's purchase.
        assertTrue(UserUtil.getCreatTaskStatus());
        mApp.back();

        mApp.click("rl_friend_manage");
        // The friend is picked by the phone number shown in the list.
        mApp.click(friendPhone);
        mApp.click("ll_not_vip");
        assertEquals("Ta还不是会员，赶快加入我们吧", text(R.id.tv_vip_info));
        mApp.click("cb_user_agree");
        mApp.click("tv_renew_btn");
        payInWeChat();
        assertTrue(mApp.newToasts().contains("支付取消"));
        assertEquals(1, SimWeChat.payments().size());
        // the friend's membership state did not land in this user's own record
        assertTrue(UserUtil.getCreatTaskStatus());
        // The local profile must still hold the member value it had before the friend's purchase.
        assertEquals("1", DBManager.getInstance().getUserInfo(mUserId).getUserVip());
    }

    @Test
    public void purchasedPackageIsListedUnpaidAndCanBeCancelled() {
        // Member service page: one package is bought and its payment cancelled, which leaves an
        // unpaid order.
        mApp.click("rl_member_service");
        mApp.click("cb_user_agree");
        mApp.click("tv_item_buy");
        payInWeChat();
        assertTrue(mApp.newToasts().contains("支付取消"));
        mApp.back();

        // The order centre's tabs are picked by their visible text.
        mApp.click("待付款");
        assertTrue(mApp.top() instanceof OrderCenterActivity);
        List<OrderRecordBean> unpaid = shownOrders();
        assertEquals(1, unpaid.size());
        assertEquals("医师分析5次", unpaid.get(0).getProductName());
        // its detail offers to pay it
        ((RecyclerView) shownPage().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // settle lets the detail page open before its order number is compared with the list
        // item's.
        mApp.settle();
        assertEquals(unpaid.get(0).getOrderNumber(), text(R.id.tv_order_no));
        assertTrue(mApp.top().findViewById(R.id.tv_pay_btn).isShown());
        mApp.back();
        ((RecyclerView) shownPage().findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_cancel_btn).performClick();
        // Confirms the dialog that the row's cancel button opens.
        mApp.click("继续");
        assertTrue(mApp.newToasts().contains("取消成功"));
        // nothing left to pay: the tab shows its empty state
        assertFalse(shownPage().findViewById(R.id.refresh_layout).isShown());
        mApp.back();

        mApp.click("已取消");
        List<OrderRecordBean> cancelled = shownOrders();
        assertEquals(1, cancelled.size());
        assertEquals("4", cancelled.get(0).getOrderState());
    }

    @Test
    public void aCodeRedeemsOnce() throws Exception {
        // Named after mUserId so each test's code is new on the shared backend; it is used once by
        // scan and then refused when typed.
        mServer.addRedeemCode("GOLD-" + mUserId, "2", 30);
        mApp.click("rl_exchange_member");
        // a link without a code is refused, and the camera reads again after the message
        mApp.scan("https://app.example/vip?code=");
        assertTrue(mApp.newToasts().contains("二维码不正确，请重试"));
        // The pause gives the scanner time to resume after the message before the next scan.
        mApp.waitFor(Duration.ofSeconds(2));
        // the camera reads a code link
        mApp.scan("https://app.example/vip?code=GOLD-" + mUserId);
        // Confirm to redeem, read the result dialog's text, then confirm again to close it.
        mApp.click("tv_confirm_btn");
        assertEquals("兑换VIP成功", ((TextView) mApp.topDialog().findViewById(R.id.tv_remind_content)).getText().toString());
        mApp.click("tv_confirm_btn");

        // typed: the used code and an unknown one are refused
        mApp.click("rl_exchange_member");
        // Switches from scanning to typing the code.
        mApp.click("tv_enter_btn");
        mApp.type("et_code", "GOLD-" + mUserId);
        mApp.click("tv_exchange_btn");
        assertTrue(mApp.newToasts().contains("兑换码已被使用"));
        mApp.type("et_code", "NO-SUCH-CODE");
        mApp.click("tv_exchange_btn");
        assertTrue(mApp.newToasts().contains("兑换码无效"));
        mApp.back();

        mApp.click("ll_member_center");
        // The redeemed grade shows, and the renew button is hidden along with it.
        assertTrue(text(R.id.tv_vip_info).startsWith("黄金会员 "));
        assertFalse(mApp.top().findViewById(R.id.tv_renew_btn).isShown());
    }

    @Test
    public void authorisationLinkIsSharedToWeChat() {
        mApp.click("rl_member_push");
        // Confirming sends a share request out of the app, which SimWeChat records once it has
        // handled mApp.outside.
        mApp.click("tv_confirm_btn");
        SimWeChat.handle(mApp.outside);
        assertEquals(1, SimWeChat.shared().size());
        String url = ((WXWebpageObject) SimWeChat.shared().get(0).message.mediaObject).webpageUrl;
        // The URL is also the failure message, so a mismatch prints it.
        assertTrue(url, url.endsWith("SingleAuthorization?userId=" + mUserId));
    }
}
