/*
 * Formats blood pressure values, flags high readings and builds per-plan summaries whose averages
 * come from results already in the local database.
 */
package com.cyberix.dfth_threeinone.utils;

import android.content.Context;

import com.cyberix.dfth_threeinone.entity.BpGroupData;
import com.cyberix.dfth_threeinone.entity.BpPlanData;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.Collections;
import java.util.List;

/**
 * 血压数值的显示
 */
public class BpDataUtils {

    /**
     * 以默认单位（mmHg）显示的数值
     */
    public static String getDefaultUnitValue(Context context, int value) {
        // The context is not used; the number is shown as it is.
        return String.valueOf(value);
    }

    /** 默认单位 */
    public static String getDefaultUnit(Context context) {
        return "mmHg";
    }

    /** 有一次高压达到 140 或低压达到 90 即为偏高 */
    public static boolean isHighValue(List<BpResult> results) {
        if (results != null) {
            for (BpResult r : results) {
                // A single reading at either threshold is enough; for example, 138/90 counts as
                // high.
                if (r.getSbp() >= 140 || r.getDbp() >= 90) return true;
            }
        }
        return false;
    }

    /**
     * 有效测量（高压、低压都不为 0）的平均高压、低压、脉率，及有效次数；没有有效测量时全为 0
     */
    public static int[] getAverData(List<BpResult> results) {
        int[] sum = new int[4];
        if (results != null) {
            for (BpResult r : results) {
                // Readings with a zero systolic or diastolic value are left out of the sums and
                // out of the count.
                if (r.getSbp() == 0 || r.getDbp() == 0) continue;
                sum[0] += r.getSbp();
                sum[1] += r.getDbp();
                sum[2] += r.getPulseRate();
                sum[3]++;
            }
        }
        if (sum[3] > 0) {
            // Rounds to the nearest integer. For example, systolic values 120 and 125 give 245 / 2
            // = 122.5, which rounds to 123. Slot 3 keeps the raw count.
            for (int i = 0; i < 3; i++) sum[i] = Math.round(sum[i] / (float) sum[3]);
        }
        return sum;
    }

    /**
     * 服务器下载的计划转为汇总，平均值取本地已有的该计划测量结果
     */
    public static void getGroupDataFromServer(BpGroupData groupData, List<BpPlan> plans) {
        // plans must not be null. Each plan appends one BpPlanData to the group's list, which is
        // not cleared first.
        for (BpPlan plan : plans) {
            // Runs one database query per plan, by the plan's user and time.
            List<BpResult> results = DfthSDKManager.getManager().getDatabase().getBPResultByPlanTime(plan.getUserId(), plan);
            groupData.getPlanDatas().add(new BpPlanData(plan, getAverData(results)));
        }
    }

    /** 测量结果按测量时间排序，最新的在前 */
    public static void sortData(List<BpResult> results) {
        // Long.compare gives a descending order without the overflow risk of subtracting the
        // times.
        Collections.sort(results, (a, b) -> Long.compare(b.getMeasureTime(), a.getMeasureTime()));
    }
}
