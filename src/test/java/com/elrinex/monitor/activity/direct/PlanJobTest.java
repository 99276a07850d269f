/*
 * Runs from the hospital tab through taking a recommended plan, its questionnaire, the result page
 * and the history list. The server's order list is checked right after the plan is taken, before
 * any question is answered.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.activity.RecomPlanHistoryActivity;
import com.elrinex.monitor.activity.view.common.fragment.MainHospitalFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Recommended plans — the list and buying a plan (unpaid), the questionnaire, its result, the history. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobTest {

    @Test
    public void buyAnswerAndReadThePlan() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        AppDriver app = new AppDriver();
        // The fragment is opened bare inside a host, so the test waits for the take button to
        // appear before it clicks.
        app.open(MainHospitalFragment.class.getName());
        LoggedInUser.waitFor(app, () -> app.find("tv_obtian_btn") != null);
        app.click("tv_obtian_btn");
        // a new account holds one exchange credit: the plan is taken with it and its questionnaire opens
        app.click("确定");
        assertEquals("RecomPlanEvaluationActivity", app.top().getClass().getSimpleName());
        // The orders are filtered with state=1, and the first record must be for the plan just
        // taken.
        JsonObject order = u.http("GET", "order-service/api/orderListByState?state=1&current=1&size=10", null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("心理健康风险评估", order.get("productName").getAsString());

        app.click("tv_next_btn");
        assertTrue(app.screen(), app.screen().contains("您是否有高血压？"));
        // The second page asks about high blood pressure; with 胸闷 chosen, the result must read
        // high risk and advise a cardiology visit soon.
        app.click("胸闷");
        app.click("tv_next_btn");
        assertTrue(app.screen(), app.screen().contains("高风险") && app.screen().contains("尽快到心内科就诊"));

        app.start(new Intent(RuntimeEnvironment.getApplication(), RecomPlanHistoryActivity.class));
        // The history row's 查看 link opens the plan's content, which must include the 24-hour ECG
        // recorder advice.
        app.click("查看");
        assertTrue(app.screen(), app.screen().contains("佩戴动态心电记录仪24小时"));
    }
}
