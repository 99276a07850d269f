/*
 * Drives the BP plan simulation screen as a logged-in user: create a plan, generate results, edit
 * one, store them in the SDK database, save them to a local file and read them back. Each step is
 * checked through the database, the list adapter or the toasts shown.
 */
package com.elrinex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.bp.BpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The SDK's BP plan simulation screen (manifest, opened by nothing): plan, results, edit, store, local file. */
@RunWith(RobolectricTestRunner.class)
public class BpPlanSimulateJobTest {

    @Test
    public void planResultsAreMadeEditedStoredAndReadBack() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), BpPlanSimulateActivity.class)
                .putExtra("userId", u.mid));
        // Generating results before any plan exists only shows a toast.
        app.click("random_generate_bp");
        assertTrue(app.newToasts().contains("请先创建测量计划"));

        app.type("select_start_time_button", "2026-12-17 08:00:00");
        app.click("create_plan");
        // From 08:00, points every 30 min to 22:00 give 29. Hourly to 06:00 adds 8, and 30-minute
        // steps to 08:00 add 4 more, for 41 in all.
        assertEquals(41, DfthSDKManager.getManager().getDatabase().getDefaultBPPlan(u.mid).getTotalCount());
        app.click("random_generate_bp");
        ListView list = (ListView) app.find("bp_list");
        assertEquals(41, list.getAdapter().getCount());
        // 22:00-06:00 hourly, else every 30 min: the last point is 24 h after the start
        long start = TimeUtils.getTimeByStr("2026-12-17 08:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(start + 24 * 3600_000L, ((BpResult) list.getAdapter().getItem(40)).getMeasureTime());

        // Opens the editor for item 0. The values typed next replace its systolic, diastolic and
        // pulse.
        list.performItemClick(null, 0, 0);
        app.type("input_ssy", "150");
        app.type("input_szy", "95");
        app.type("input_hr", "70");
        app.click("save_bp_result");
        app.click("save_bps");
        // All 41 results are stored, including the edited one.
        List<BpResult> stored = DfthSDKManager.getManager().getDatabase().getBPResult(u.mid);
        assertEquals(41, stored.size());
        assertTrue(stored.stream().anyMatch(r -> r.getSbp() == 150 && r.getDbp() == 95 && r.getPulseRate() == 70));

        app.click("save_bps_to_local");
        // Regenerating overwrites the list with new values. Reading the file back must then
        // restore the saved 150 at item 0.
        app.click("random_generate_bp");
        app.click("read_bps_to_local");
        assertTrue(app.newToasts().contains("读取数据到成功"));
        assertEquals(150, ((BpResult) list.getAdapter().getItem(0)).getSbp());

        list.performItemClick(null, 0, 0);
        // An empty systolic field is rejected with a toast and nothing is saved.
        app.type("input_ssy", "");
        app.click("save_bp_result");
        assertTrue(app.newToasts().contains("请输入有效数字"));
    }
}
