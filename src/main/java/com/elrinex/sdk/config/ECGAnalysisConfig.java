/*
 * Serializable ECG analysis options; the two booleans default to false and the time defaults to 0.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class ECGAnalysisConfig implements Serializable {
    //是否离线二次分析，默认 false
    public boolean twiceAnalysis;
    //分析的时候是否过滤数据
    public boolean filter;
    //医生会诊最短分析时间
    public long doctorMinAnalysisTime;
}
