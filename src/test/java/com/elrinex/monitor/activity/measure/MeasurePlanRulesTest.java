/*
 * Calls MainHomePresenter.checkMeasurePlan directly and records which view actions it picks for
 * each plan and integer argument. The view is a dynamic proxy that writes each call as its method
 * name plus its arguments into one list. The app is initialised and a current MID saved first,
 * because a plan's MID is compared with that saved MID. The list is cleared between cases, so each
 * assertion sees only the calls of its own case.
 */
package com.elrinex.monitor.activity.measure;

import static org.junit.Assert.assertEquals;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.presenter.MainHomePresenter;
import com.elrinex.monitor.activity.presenter.contract.MainHomeContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The plan a recorder holds decides what a measure tap does (MainHomePresenter.checkMeasurePlan). */
@RunWith(RobolectricTestRunner.class)
public class MeasurePlanRulesTest {

    @Test
    public void recorderPlanDecidesWhetherToStartContinueOrShowCharging() {
        ThreeInOneApplication.getInstance().initAll(RuntimeEnvironment.getApplication());
        // The MID of each plan below is compared with this saved value, so plans carrying "0a0b0c"
        // count as this user's.
        UserUtil.saveMID("0a0b0c");
        List<String> calls = new ArrayList<>();
        MainHomePresenter presenter = new MainHomePresenter();
        // Every view method lands in this handler. A call with argument 2 is recorded as
        // "onStartMeasure[2]", and a call with no arguments (a is null) as just "continueMeasure".
        // The handler returns null, so any view method that returns a value gets null.
        presenter.attachView((MainHomeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MainHomeContract.View.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                }));

        presenter.checkMeasurePlan(null, 2); // no plan: measure at once
        assertEquals(List.of("onStartMeasure[2]"), calls);

        calls.clear(); // an all-zero user: the recorder is charging
        presenter.checkMeasurePlan(plan("000000", 2), 4);
        assertEquals(List.of("showCharging[true]"), calls);

        calls.clear(); // another user's plan: measure for this one; a plan check alone starts nothing
        presenter.checkMeasurePlan(plan("ffffff", 2), 4);
        // With 0 as the second argument, the same foreign plan yields only showCharging(false).
        // The single onStartMeasure in the expected list comes from the call above.
        presenter.checkMeasurePlan(plan("ffffff", 2), 0);
        assertEquals(List.of("showCharging[false]", "onStartMeasure[4]", "showCharging[false]"), calls);

        calls.clear(); // this user's plan still running: continue it
        // Flags 0 and 1 both lead to continueMeasure for this user's plan, while flag 2 on another
        // user's plan led to a new start.
        presenter.checkMeasurePlan(plan("0a0b0c", 0), 2);
        presenter.checkMeasurePlan(plan("0a0b0c", 1), 2);
        assertEquals(List.of("showCharging[false]", "continueMeasure", "showCharging[false]", "continueMeasure"), calls);
    }

    /**
     * Only the MID and the flag are set, and every other field keeps the bean's default.
     */
    private static ECGMeasurePlan plan(String mid, int flag) {
        ECGMeasurePlan plan = new ECGMeasurePlan();
        plan.setMId(mid);
        plan.setFlag(flag);
        return plan;
    }
}
