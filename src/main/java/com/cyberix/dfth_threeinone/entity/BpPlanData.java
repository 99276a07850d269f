/*
 * Wraps a BpPlan with a four-slot array: the times come from the plan, and the systolic, diastolic
 * and pulse averages and the valid count come from slots 0 to 3.
 */
package com.cyberix.dfth_threeinone.entity;

import com.elrinex.sdk.model.bp.BpPlan;

import java.io.Serializable;

/**
 * 一次动态血压计划的汇总：计划起止时间（秒）、平均高压/低压/脉率与有效测量次数（0 表示无数据）
 */
public class BpPlanData implements Serializable {
    private final BpPlan mPlan;
    /**
     * Must hold at least four entries, because the getters index 0 to 3 directly.
     */
    private final int[] mAver;
    /**
     * mStandard and mPattern have no setter here and stay 0.
     */
    private int mStandard;
    private int mPattern;

    /** aver: 高压、低压、脉率平均值与有效次数，见 BpDataUtils.getAverData */
    public BpPlanData(BpPlan plan, int[] aver) {
        mPlan = plan;
        mAver = aver;
    }

    public BpPlan getPlan() { return mPlan; }
    public long getBeginTime() { return mPlan.getStartTime(); }
    public long getEndTime() { return mPlan.getEndTime(); }
    public int getAverSSY() { return mAver[0]; }
    public int getAverSZY() { return mAver[1]; }
    public int getAverBeat() { return mAver[2]; }
    public int getEffectTimes() { return mAver[3]; }
    public int getStandard() { return mStandard; }
    public int getPattern() { return mPattern; }
}
