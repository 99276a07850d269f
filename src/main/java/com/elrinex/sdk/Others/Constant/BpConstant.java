/*
 * Integer codes in two separate sets: TYPE_* values tag or query kinds of data, and BP_MEASURE_*
 * values name measure modes. The sets disagree on numbers: plan is 1 as TYPE_PLAN but 2 as
 * BP_MEASURE_PLAN, so values from one set must not be used as the other.
 */
package com.elrinex.sdk.Others.Constant;

public class BpConstant {
    public static final int TYPE_MANUAL = -1;

    /**
     * 查询全部数据
     */
    public static final int TYPE_ALL = 0;

    /**
     * 数据类型：计划数据、自测数据、体验数据
     */
    public static final int TYPE_PLAN = 1;
    public static final int TYPE_INPUT = 2;
    public static final int TYPE_EXPERIENCE = 100;

    public static final int BP_MEASURE_NORMAL = 0;
    public static final int BP_MEASURE_EXPERIENCE = 1;
    public static final int BP_MEASURE_PLAN = 2;
}
