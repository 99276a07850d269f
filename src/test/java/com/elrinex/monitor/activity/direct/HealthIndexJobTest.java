/*
 * Enters a glucose value by hand and checks the record the server stored. It then posts a
 * blood-pressure reading straight to the server and opens the health overview and the glucose
 * history. The overview is read as all of its texts joined with "|", so a label, its value and its
 * unit can be matched together as one string.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.fragment.MainHealthManagerFragment;
import com.elrinex.monitor.activity.view.health.HealthHistoryAactivity;
import com.elrinex.monitor.activity.view.health.HealthRecordManualAactivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Health index — a glucose value entered by hand, the overview by type (blood pressure too), the history with a comment. */
@RunWith(RobolectricTestRunner.class)
public class HealthIndexJobTest {

    @Test
    public void manualEntryOverviewAndHistoryComment() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        // param_type "1" opens the glucose form; the same value opens the glucose history further
        // down.
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), HealthRecordManualAactivity.class)
                .putExtra("param_type", "1"));
        app.type("et_value", "6.2");
        app.click("tv_confirm_btn");
        assertTrue(app.newToasts().contains("提交成功"));
        JsonObject rec = u.http("POST", "dataProcessing-service/health/bsRecord", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("6.2", rec.get("bgValue").getAsString());
        // No attribute is picked in the form, and the stored record carries the fasting attribute
        // 空腹.
        assertEquals("空腹", rec.get("bgAttr").getAsString());
        // a blood-pressure reading the meter uploaded
        u.http("POST", "dataProcessing-service/health/addMeasureData", "{\"userId\":\"" + u.userId
                + "\",\"sourceType\":\"1\",\"getTime\":\"2024-01-01 08:00\",\"way\":\"1\",\"type\":\"2\",\"value1\":\"135\",\"value2\":\"85\"}");

        // The overview fragment runs inside a host activity, so its texts are read from the host's
        // decor view.
        app.open(MainHealthManagerFragment.class.getName());
        android.app.Activity host = app.top();
        // The test waits until the glucose card's title is drawn before it reads the whole
        // overview.
        LoggedInUser.waitFor(app, () -> String.join("|", app.texts(host.getWindow().getDecorView(), false)).contains("血糖测量"));
        String overview = String.join("|", app.texts(host.getWindow().getDecorView(), false));
        // Value, unit, a count label and the count 1 appear in this order, which matches the
        // single entered reading.
        assertTrue(overview, overview.contains("6.2|mmol/L|累计次数|1"));
        // The pressure card shows the highest high and low values, here 135 and 85 from the posted
        // reading.
        assertTrue(overview, overview.contains("高压最高|135|mmHg|低压最高|85|mmHg"));

        app.start(new Intent(RuntimeEnvironment.getApplication(), HealthHistoryAactivity.class).putExtra("param_type", "1"));
        assertTrue(app.screen(), app.screen().contains("6.2"));
        // The first tap on tv_comment_btn opens the input and the second tap sends the typed
        // comment.
        app.click("tv_comment_btn");
        app.type("et_content", "饭后再测一次");
        app.click("tv_comment_btn");
        assertTrue(app.screen(), app.screen().contains("饭后再测一次"));
    }
}
