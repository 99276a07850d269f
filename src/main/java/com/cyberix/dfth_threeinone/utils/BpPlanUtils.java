/*
 * Decides when a blood pressure plan is over and orders plan summaries newest first.
 */
package com.cyberix.dfth_threeinone.utils;

import com.cyberix.dfth_threeinone.entity.BpPlanData;
import com.elrinex.sdk.model.bp.BpPlan;

import java.util.Collections;
import java.util.List;

/**
 * 血压测量计划
 */
public class BpPlanUtils {

    /**
     * 次数测完或已过结束时间（秒）即计划结束
     */
    public static boolean checkIsPlanOver(BpPlan plan) {
        // An end time of 0 or less means no time limit. The millisecond clock is divided by 1000
        // so that it compares in seconds.
        return plan.getCurrentCount() >= plan.getTotalCount()
                || plan.getEndTime() > 0 && System.currentTimeMillis() / 1000 > plan.getEndTime();
    }

    /**
     * 计划汇总按开始时间排序，最新的在前
     */
    public static void sortData(List<BpPlanData> datas) {
        Collections.sort(datas, (a, b) -> Long.compare(b.getBeginTime(), a.getBeginTime()));
    }
}
