package com.cyberix.dfth_threeinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.FriendDetailActivity;
import com.cyberix.dfth_threeinone.activity.FriendResultActivity;
import com.cyberix.dfth_threeinone.activity.MyFriendsActivity;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.DfthService;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.user.DfthUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The older friends' screens, started as Android starts them, list a friend and show the friend's records. */
@RunWith(RobolectricTestRunner.class)
public class OlderFriendsJobTest {

    /** Two signed-in users made friends; the friend has one blood-pressure reading. Returns the friend; this phone is the other. */
    private static LoggedInUser befriended() throws Exception {
        LoggedInUser friend = LoggedInUser.create();
        String at = LocalDateTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        friend.http("POST", "dataProcessing-service/health/addMeasureData",
                "{\"type\":2,\"getTime\":\"" + at + "\",\"value1\":\"135\",\"value2\":\"85\",\"value3\":\"72\"}");
        LoggedInUser me = LoggedInUser.create();
        DfthUser user = new DfthUser();
        user.setUserId(me.mid);
        DfthSDKManager.getManager().getDatabase().updateUser(user);
        DfthService service = DfthNetworkManager.getManager().getService();
        assertEquals(0, service.applyFriend(me.mid, friend.mid).syncExecute().mResult);
        String applyId = service.getFriendsList(friend.mid, "0").syncExecute().mData.get(0).getApplyId();
        assertEquals(0, service.processApply(applyId, "1").syncExecute().mResult);
        // and a 24-hour blood-pressure plan around the reading
        BpPlan plan = new BpPlan();
        long now = java.time.Instant.now().getEpochSecond();
        plan.setStartTime(now - 3 * 3600);
        plan.setEndTime(now + 21 * 3600);
        assertEquals(0, ((RealDfthService) DfthSDKManager.getManager().getDfthService()).uploadBpPlan(friend.mid, plan).syncExecute().mResult);
        // the app's clock to today, so the records' "until now" takes in the friend's reading
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        return friend;
    }

    private static AppDriver friendsScreen(LoggedInUser friend) throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class));
        LoggedInUser.waitFor(app, () -> app.screen().contains(friend.phone));
        assertEquals("1/1", ((TextView) app.find("num")).getText().toString());
        return app;
    }

    /** Drags on the friend's row of the list from (fromX, y) to (toX, y), in the row's own coordinates. */
    private static void drag(AppDriver app, float fromX, float toX, float y) {
        View row = app.find("phone_num");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        View list = (View) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getLeft() + fromX, row.getTop() + y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, row.getLeft() + toX, row.getTop() + y, 0));
        app.settle();
    }

    @Test
    public void friendIsListedAndTheirBloodPressureShown() throws Exception {
        AppDriver app = friendsScreen(befriended());
        // a tap on the row opens the friend's data, whose blood-pressure tab shows the reading
        drag(app, 10, 10, 10);
        assertTrue(app.top() instanceof FriendDetailActivity);
        app.click("血压历史");
        LoggedInUser.waitFor(app, () -> app.screen().contains("135/85"));
        // the plan tab lists the plan; a tap shows its readings' averages and chart
        app.click("动态血压");
        LoggedInUser.waitFor(app, () -> app.find("item_friend_data_view") != null);
        app.click("item_friend_data_view");
        LoggedInUser.waitFor(app, () -> app.top() instanceof FriendResultActivity);
        LoggedInUser.waitFor(app, () -> app.screen().contains("高压平均压:135mmHg"));
    }

    @Test
    public void swipedFriendIsDeleted() throws Exception {
        LoggedInUser friend = befriended();
        AppDriver app = friendsScreen(friend);
        drag(app, 200, 20, 10);
        View delete = app.find("item_delete");
        drag(app, delete.getLeft() + 5, delete.getLeft() + 5, delete.getTop() + 5);
        app.click("dialog_single_tip_confirm_tv");
        LoggedInUser.waitFor(app, () -> app.find("no_data_ll") != null);
        assertTrue(DfthNetworkManager.getManager().getService().getFriendsList(friend.mid, "1").syncExecute().mData.isEmpty());
        assertTrue(app.top() instanceof MyFriendsActivity);
    }
}
