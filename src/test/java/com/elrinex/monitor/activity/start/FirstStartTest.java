/*
 * Checks the app's first start through AppDriver and Robolectric: the privacy consent dialog on
 * the splash screen, what agreeing or refusing stores under the "privacy_statement" preference,
 * and which activity the splash starts next. The routing test sets the preference, token, user ID
 * and stored profile directly, then builds a fresh SplashActivity after each change, so each step
 * builds on the state left by the one before. A last check covers a splash started when it is not
 * the task root.
 */
package com.elrinex.monitor.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.activity.SplashActivity;
import com.elrinex.monitor.activity.view.login.LoginActivity;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Privacy consent on first start, then the route by login state. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void consentIsAskedOnceThenLoginShows() {
        AppDriver app = new AppDriver().launch();
        assertTrue(app.top() instanceof SplashActivity);
        // Asserted before any click, so the clicks below act on the consent dialog instead of
        // failing on a view that is not there.
        assertNotNull("consent dialog", app.topDialog());

        app.click("dialog_privacy_agree");
        // Agreeing stores the flag under the same key the routing test sets by hand; false is only
        // the default when nothing is stored.
        assertTrue(PreferenceHandle.getBoolean("privacy_statement", false));
        assertTrue(app.top() instanceof LoginActivity);

        // next start: no dialog, straight on
        AppDriver again = new AppDriver().launch();
        assertTrue(again.top() instanceof LoginActivity);
    }

    @Test
    public void disagreeClosesTheApp() {
        AppDriver app = new AppDriver().launch();
        app.click("dialog_privacy_unagree");
        app.click("dialog_privacy_confirm");      // reads it again
        // Finding the agree button again shows that confirm brought the consent text back instead
        // of closing the app.
        assertNotNull(app.find("dialog_privacy_agree"));
        app.click("dialog_privacy_unagree");
        app.click("dialog_privacy_cancel");
        // Two seconds of waiting let any delayed close run before top() is checked.
        app.waitFor(Duration.ofSeconds(2));
        assertNull(app.top());
        // Refusing leaves the flag unset, so nothing records consent.
        assertFalse(PreferenceHandle.getBoolean("privacy_statement", false));
    }

    @Test
    public void routeFollowsTokenAndProfile() {
        // With consent already stored and no token saved yet, the splash goes to login.
        PreferenceHandle.putBoolean("privacy_statement", true);
        assertEquals(LoginActivity.class.getName(), routeFromSplash());

        UserUtil.saveToken("t1");
        UserUtil.saveUserID("u1");
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u1");
        user.setUserName("张三");
        DBManager.getInstance().saveUserInfo(user);
        // A token, a user ID and a profile holding only a name send the user to BootSetupActivity.
        assertEquals(BootSetupActivity.class.getName(), routeFromSplash());

        user.setUserHeight("170");
        user.setUserWeight("60");
        user.setUserBirth("1990-01-01");
        DBManager.getInstance().saveUserInfo(user);
        // The same bean saved again with height, weight and birth filled makes MainActivity the
        // route.
        assertEquals(MainActivity.class.getName(), routeFromSplash());

        // started again over the running task: the splash closes and opens nothing
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class);
        // Not being task root stands for a splash launched on top of a task that is already
        // running.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.get().isFinishing());
        // getNextStartedActivity takes the next intent from Robolectric's queue of started
        // activities; null means the splash started none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Sets up a new SplashActivity, advances the main looper two seconds so its delayed routing
     * runs, asserts the splash finished, and returns the class name of the activity it started; if
     * it started none, next is null and getComponent throws.
     */
    private static String routeFromSplash() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }
}
