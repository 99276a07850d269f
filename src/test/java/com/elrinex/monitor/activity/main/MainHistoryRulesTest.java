/*
 * Checks two rules of MainHistoryPresenter under Robolectric: getLocalData keeps only the stored
 * user's records inside the chosen day, and mergeData combines local and server records into one
 * newest-first list. The first test clears two SDK statics by reflection and then calls onInit, so
 * the SDK works on this test's Application. It then stores four ECGResult rows through save. The
 * second test needs no database: it builds beans with bean and compares the merged list directly.
 */
package com.elrinex.monitor.activity.main;

import static org.junit.Assert.assertEquals;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.presenter.MainHistoryPresenter;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.model.ecg.ECGResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The day's history: local records of that day only, merged under the server's list. */
@RunWith(RobolectricTestRunner.class)
public class MainHistoryRulesTest {

    @Test
    public void localRecordsAreTakenFromTheChosenDayOnly() throws Exception {
        // this test's Application brings its own files: the SDK opens them anew
        for (String[] f : new String[][]{{"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"}}) {
            // Each static is set to null so the onInit below starts from this test's Application
            // and not from what an earlier test left.
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        DfthSDKManager.getManager().onInit(RuntimeEnvironment.getApplication());
        UserUtil.saveMID("m1");
        MainHistoryPresenter presenter = new MainHistoryPresenter();
        presenter.attachView(null);
        // day[0] is taken as the day's start and day[1] as the next day's, so each saved start
        // below sits on one side of a boundary, an hour (3_600_000 ms) away from it.
        long[] day = presenter.convertToTimestamp("2024-03-10");
        save("m1", day[0] + 3_600_000L);   // that day, 01:00
        save("m1", day[0] - 3_600_000L);   // the evening before
        save("m2", day[0] + 7_200_000L);   // someone else's
        save("m1", day[1] + 3_600_000L);   // the next day

        // Of the four rows only the first has mid m1 and a start between day[0] and day[1]. The
        // others fail by day before, by mid or by day after, so exactly one is expected.
        List<ECGDataBean> list = presenter.getLocalData("2024-03-10");
        assertEquals(1, list.size());
        assertEquals(day[0] + 3_600_000L, list.get(0).getMeasuringBegin());
    }

    @Test
    public void serverRecordsWinAndLocalOnesFillInNewestFirst() {
        MainHistoryPresenter presenter = new MainHistoryPresenter();
        ECGDataBean uploaded = bean("e1", 300, 0);
        ECGDataBean notUploaded = bean(null, 500, 0);
        ECGDataBean remoteE1 = bean("e1", 300, 2);
        ECGDataBean remoteE2 = bean("e2", 400, 2);

        // Traced: local e1 (upload state 0) shares its id with remote e1 and is dropped for it;
        // local null-id at 500 stays. Sorted by begin: 500, 400, 300.
        List<ECGDataBean> merged = presenter.mergeData(Arrays.asList(uploaded, notUploaded), Arrays.asList(remoteE1, remoteE2));
        assertEquals(Arrays.asList(notUploaded, remoteE2, remoteE1), merged);
    }

    /**
     * Stores a processed single-lead row of 10 s with no file path.
     */
    private static void save(String mid, long start) {
        ECGResult r = new ECGResult();
        r.setUserId(mid);
        r.setLeaders(1);
        r.setProcessDone(1);
        r.setMeasureStartTime(start);
        r.setMeasureEndTime(start + 10_000L);
        DfthSDKManager.getManager().getDatabase().saveECGResult(r);
    }

    private static ECGDataBean bean(String id, long begin, int uploadState) {
        ECGDataBean b = new ECGDataBean();
        b.setId(id);
        b.setMeasuringBegin(begin);
        b.setUploadState(uploadState);
        return b;
    }
}
