/*
 * Binds the user to a region, then has a second account reply on the user's uric acid record and
 * answers that reply from the message detail. The record id comes from the server's list, so the
 * reply targets that exact record. The message row is opened through its RecyclerView by position,
 * and the detail screen's comment box is used for the answer.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.activity.RegionListActivity;
import com.elrinex.monitor.activity.view.msg.MsgInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a region; a reply on one's health record read and answered in the message detail. */
@RunWith(RobolectricTestRunner.class)
public class RegionMsgJobTest {

    @Test
    public void bindRegionAndAnswerAReply() throws Exception {
        // Two accounts are created; the region binding is checked on u, the one created second, so
        // the app acts as u while doctor only posts the reply.
        LoggedInUser doctor = LoggedInUser.create();
        LoggedInUser u = LoggedInUser.create();
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), RegionListActivity.class));
        app.click("立即绑定");
        assertTrue(app.newToasts().contains("绑定成功！"));
        assertTrue(app.screen(), app.screen().contains("已绑定"));
        // The server's profile confirms the binding with regionId "1".
        assertEquals("1", u.http("GET", "user-service/getBaseUserInfo", null).getAsJsonObject().get("regionId").getAsString());

        u.http("POST", "dataProcessing-service/health/addMeasureData", "{\"type\":\"4\",\"value1\":\"420\",\"getTime\":\"2024-05-01 08:00\"}");
        // buaRecord lists the record added just above, and its dataId is what the doctor's message
        // refers to.
        String record = u.http("POST", "dataProcessing-service/health/buaRecord", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("dataId").getAsString();
        // recordCategory and recordType go with the record id, so the reply is attached to that
        // health record.
        doctor.http("POST", "dataProcessing-service/conversation/sendMessage", "{\"recordId\":\"" + record
                + "\",\"recordCategory\":\"HEALTH\",\"recordType\":\"4\",\"content\":\"尿酸偏高，请少吃海鲜\"}");

        app.open(MsgInfoFragment.class.getName());
        android.app.Activity host = app.top();
        // The test waits for the reply's text because the message list fills only after the
        // fragment opens.
        LoggedInUser.waitFor(app, () -> String.join("|", app.texts(host.getWindow().getDecorView(), false)).contains("尿酸偏高"));
        ((androidx.recyclerview.widget.RecyclerView) host.findViewById(com.elrinex.monitor.activity.R.id.rv_info)).getChildAt(0).performClick();
        // settle lets the activity started by the click come to the top before the check.
        app.settle();
        assertEquals("MsgInfoHealthDetailActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("420") && app.screen().contains("尿酸偏高，请少吃海鲜"));
        // The same two-tap flow as the health history is used here: open the box, type, then send.
        app.click("tv_comment_btn");
        app.type("et_content", "好的，谢谢医生");
        app.click("tv_comment_btn");
        assertTrue(app.screen(), app.screen().contains("好的，谢谢医生"));
    }
}
