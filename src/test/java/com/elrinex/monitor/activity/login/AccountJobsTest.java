/*
 * Each test launches the app with the privacy statement already accepted, checks that it lands on
 * LoginActivity, and then drives one account flow through the screens against the shared Backend.
 * Every valid code is read from backend.latestCode after the screen has requested one. Accounts
 * that must exist first are made through the Accounts helpers on the backend, skipping the
 * screens. Outcomes are checked by the activity on top, the stored token, the local user database
 * or the backend's snapshot. Each test uses a phone number no other test uses, so accounts and
 * codes left by one test cannot reach another.
 */
package com.elrinex.monitor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.login.LoginActivity;
import com.elrinex.monitor.activity.view.login.LoginCodeActivity;
import com.elrinex.monitor.activity.view.login.LoginFnTypeEntrActivity;
import com.elrinex.monitor.activity.view.login.LoginPwdActivity;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Backend;

/** The account jobs from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set in start before each test.
     */
    private Backend backend;
    /**
     * Started fresh by start for each test, so each test begins on the login screen.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        backend = Backend.shared();
        // The privacy statement is marked accepted before launch, so the app can open straight on
        // LoginActivity, which the check below requires.
        PreferenceHandle.putBoolean("privacy_statement", true);
        app = new AppDriver().launch();
        assertTrue(app.top() instanceof LoginActivity);
    }

    /**
     * A complete SMS login: the code is requested before it is read back, and the agreement box is
     * ticked before the login tap.
     */
    private void smsLogin(String phone) {
        app.type("et_user_phone", phone);
        app.click("tv_get_code");
        app.type("et_user_pwd", backend.latestCode(phone));
        app.click("cb_user_agree");
        app.click("tv_login_btn");
    }

    @Test
    public void smsCodeLogin() {
        app.type("et_user_phone", "13900000002");
        app.click("tv_get_code");
        TextView getCode = (TextView) app.find("tv_get_code");
        // After a code is requested the button shows digits followed by s, e.g. "60s", and stops
        // taking clicks.
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCode.isClickable());

        app.type("et_user_pwd", "000000");
        app.click("cb_user_agree");
        app.click("tv_login_btn");
        // A wrong code raises a toast mentioning 验证码 and leaves the user on LoginActivity.
        assertTrue(app.newToasts().stream().anyMatch(t -> t.contains("验证码")));
        assertTrue(app.top() instanceof LoginActivity);

        app.type("et_user_pwd", backend.latestCode("13900000002"));
        app.click("tv_login_btn");
        // A first login goes to BootSetupActivity, where the profile is filled in.
        assertTrue(app.top() instanceof BootSetupActivity);
        assertFalse(UserUtil.getToken().isEmpty());
        // The login also stores the user's profile locally under the saved user id.
        assertEquals("13900000002", DBManager.getInstance().getUserInfo(UserUtil.getUserID()).getMobile());
    }

    @Test
    public void passwordLogin() throws Exception {
        JsonObject account = Accounts.register(backend, "13900000003", "secret3");
        // The profile is completed on the server first, so password login reaches MainActivity
        // instead of the setup screen.
        Accounts.completeProfile(backend, account.get("token").getAsString());
        // On this screen tv_code_login_btn switches to the password form, as the next check shows.
        app.click("tv_code_login_btn");
        assertTrue(app.top() instanceof LoginPwdActivity);
        app.type("et_user_phone", "13900000003");
        app.type("et_user_pwd", "wrong-pwd");
        app.click("cb_user_agree");
        app.click("tv_login_btn");
        assertTrue(app.newToasts().contains("账号或密码错误"));
        assertTrue(app.top() instanceof LoginPwdActivity);

        app.type("et_user_pwd", "secret3");
        app.click("tv_login_btn");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void oneKeyLoginUnavailableLeavesSmsLogin() {
        assertFalse(app.find("et_user_phone") == null);
        // With one-key login unavailable, the mode switch is left INVISIBLE, not GONE, and the SMS
        // phone field stays present.
        assertEquals(View.INVISIBLE, app.top().findViewById(
                com.elrinex.monitor.activity.R.id.tv_login_mode_change).getVisibility());
    }

    @Test
    public void register() {
        app.click("tv_register_btn");
        app.type("et_user_phone", "13900000005");
        app.click("cb_user_agree");
        app.click("tv_next_btn");
        app.type("code_view", backend.latestCode("13900000005"));
        app.type("et_user_pwd", "secret5");
        app.click("tv_register_btn");
        assertTrue(app.top() instanceof BootSetupActivity);
        assertEquals("13900000005", DBManager.getInstance().getUserInfo(UserUtil.getUserID()).getMobile());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        Accounts.register(backend, "13900000006", "old-pwd6");
        app.click("tv_forgot_btn");
        app.type("et_user_phone", "13900000006");
        app.click("cb_user_agree");
        app.click("tv_next_btn");
        app.type("code_view", backend.latestCode("13900000006"));
        app.type("et_user_pwd", "new-pwd6");
        // On the reset form tv_register_btn submits the new password; success raises a toast and
        // returns to LoginActivity.
        app.click("tv_register_btn");
        assertTrue(app.newToasts().contains("修改成功"));
        assertTrue(app.top() instanceof LoginActivity);

        app.click("tv_code_login_btn");
        app.type("et_user_phone", "13900000006");
        app.type("et_user_pwd", "new-pwd6");
        app.click("cb_user_agree");
        app.click("tv_login_btn");
        // This account never completed a profile, so logging in with the new password ends on
        // BootSetupActivity.
        assertTrue(app.top() instanceof BootSetupActivity);
    }

    @Test
    public void completeProfileOnFirstLogin() {
        smsLogin("13900000007");
        assertTrue(app.top() instanceof BootSetupActivity);
        app.type("et_user_name", "王五");
        app.click("rb_user_female");
        app.type("et_user_height", "165");
        app.type("et_user_weight", "55");
        app.click("tv_save_btn");
        // Saving without a birth date is refused with a toast; opening the date picker and
        // confirming it fills in the date.
        assertTrue(app.newToasts().contains("请选择出生日期"));
        app.click("tv_user_birth");
        app.click("tv_confirm_btn");
        app.click("tv_save_btn");
        assertTrue(app.top() instanceof MainActivity);
        UserInfoBean user = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
        assertEquals("王五", user.getUserName());
        // Choosing rb_user_female stores the sex as "0".
        assertEquals("0", user.getUserSex());
        assertEquals("165", user.getUserHeight());
        // The birth date is only checked to be non-empty, because the picker was confirmed without
        // choosing a date.
        assertFalse(user.getUserBirth().isEmpty());
    }

    @Test
    public void accountPendingDeletion() throws Exception {
        JsonObject account = Accounts.register(backend, "13900000008", "secret8");
        // Calling the logout endpoint with the account's token marks the account on the server
        // before the app ever logs in with it.
        Accounts.call(backend, "GET", "user-service/user/logout", account.get("token").getAsString(), null);

        smsLogin("13900000008");
        app.click("tv_cancle_btn");                 // keep it deleted
        assertTrue(app.top() instanceof LoginActivity);
        // Declining to restore also clears the stored token.
        assertTrue(UserUtil.getToken().isEmpty());

        app.waitFor(Duration.ofSeconds(61));        // the resend countdown
        app.click("tv_get_code");
        // The wait above lets the resend countdown end, since smsCodeLogin shows that tv_get_code
        // stops taking clicks while it counts.
        app.type("et_user_pwd", backend.latestCode("13900000008"));
        app.click("tv_login_btn");
        app.click("tv_confirm_btn");                // restore the account
        assertTrue(app.top() instanceof BootSetupActivity);
        // The backend's snapshot must show isLogout back at 0 for the user now logged in.
        assertEquals(0, backend.snapshot().getAsJsonObject("users").getAsJsonObject(UserUtil.getUserID()).get("isLogout").getAsInt());
    }

    @Test
    public void codeLoginPageStartedDirectly() {
        // nothing in the app passes type 2 (the page's default): started as Android would start it
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginFnTypeEntrActivity.class));
        app.type("et_user_phone", "13900000011");
        app.click("cb_user_agree");
        // tv_next_btn sends the code and opens LoginCodeActivity, so the code is read only after
        // this click.
        app.click("tv_next_btn");
        assertTrue(app.top() instanceof LoginCodeActivity);
        app.type("code_view", backend.latestCode("13900000011"));
        app.click("tv_login_btn");
        // This entry ends on MainActivity for a new number, not on the setup screen.
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(UserUtil.getToken().isEmpty());
    }

    @Test
    @Config(qualifiers = "zh-rCN")      // the older screens show the server's message as is only in Chinese
    public void olderLoginScreenFromHiddenTaps() throws Exception {
        Accounts.register(backend, "13900000010", "secret10");
        app.click("tv_code_login_btn");
        View title = app.find("ll_title");
        // Five taps on ll_title open the older LoginActivity from the com.cyberix package.
        for (int i = 0; i < 5; i++) {
            title.performClick();                   // fast taps: no time passes between them
        }
        app.settle();
        assertTrue(app.top() instanceof com.cyberix.dfth_threeinone.activity.LoginActivity);
        // its code tab: the code is sent with no failure shown, and the button counts down
        app.click("code_login_tab");
        app.type("login_phone_text", "13900000010");
        // This call drains earlier toasts, so the read after the code request holds only toasts
        // raised by it.
        app.newToasts();
        app.click("btn_sms_code");
        assertEquals("[]", app.newToasts().toString());
        // On this screen the countdown text ends with a space and s, unlike the new screen's
        // digits-then-s text.
        assertTrue(((TextView) app.find("btn_sms_code")).getText().toString().endsWith(" s"));
        app.click("password_login_tab");
        app.type("login_phone_text", "13900000010");
        app.type("login_password", "wrong-pwd");
        app.click("login_user_agree_check");
        // The agreement box is ticked before login_local, and a wrong password raises the same
        // toast as the new password screen.
        app.click("login_local");
        assertTrue(app.newToasts().contains("账号或密码错误"));

        app.type("login_password", "secret10");
        app.click("login_local");
        // For an account without a profile the older screen ends on the same BootSetupActivity as
        // the new screens.
        assertTrue(app.top() instanceof BootSetupActivity);
    }

    @Test
    public void rejectedTokenLogsOut() {
        smsLogin("13900000009");
        assertTrue(app.top() instanceof BootSetupActivity);
        // The token is expired on the server mid-session, so the next request the app makes, the
        // profile save, is rejected.
        backend.expireToken(UserUtil.getToken());
        app.type("et_user_name", "赵六");
        app.click("rb_user_male");
        app.click("tv_user_birth");
        app.click("tv_confirm_btn");
        app.type("et_user_height", "180");
        app.type("et_user_weight", "80");
        app.click("tv_save_btn");
        // A rejected token sends the user back to LoginActivity and clears the stored token.
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(UserUtil.getToken().isEmpty());
    }
}
