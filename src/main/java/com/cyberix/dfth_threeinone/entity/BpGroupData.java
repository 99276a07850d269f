/*
 * Holds a mutable list of BpPlanData that callers fill and read through getPlanDatas; the list
 * starts empty and is never replaced.
 */
package com.cyberix.dfth_threeinone.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组血压计划的汇总
 */
public class BpGroupData {
    private final List<BpPlanData> mPlanDatas = new ArrayList<>();

    public List<BpPlanData> getPlanDatas() {
        return mPlanDatas;
    }
}
