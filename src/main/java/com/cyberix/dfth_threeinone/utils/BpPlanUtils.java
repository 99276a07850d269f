package com.cyberix.dfth_threeinone.utils;

import com.elrinex.sdk.model.bp.BpPlan;

/**
 * 血压测量计划
 */
public class BpPlanUtils {

    /**
     * 次数测完或已过结束时间（秒）即计划结束
     */
    public static boolean checkIsPlanOver(BpPlan plan) {
        return plan.getCurrentCount() >= plan.getTotalCount()
                || plan.getEndTime() > 0 && System.currentTimeMillis() / 1000 > plan.getEndTime();
    }
}
