package com.elrinex.sdk.config;

import java.io.Serializable;

/**
 * Each of the seven judge bands is null unless set in the config.
 */
public class BpAnalysisConfig implements Serializable {
    //kidney 标准的血压值判断
    public BpJudgeConfig kidneyStandardJudgeConfig;
    //normal 标准的血压值判断
    public BpJudgeConfig normalStandardJudgeConfig;
    //低血压值 bp 判断
    public BpJudgeConfig lowJudgeConfig;
    //正常血压值 bp 判断（血压正常）
    public BpJudgeConfig lowerJudgeConfig;
    //正常高血压 bp 判断
    public BpJudgeConfig higherJudgeConfig;
    //高血压 I 级 bp 判断
    public BpJudgeConfig highJudgeConfig;
    //高血压 II 级 bp 判断
    public BpJudgeConfig highestJudgeConfig;

    /**
     * One band of high (systolic) and low (diastolic) limits, each given as a min and max.
     */
    public static class BpJudgeConfig implements Serializable {
        public int maxHighPressure;
        public int minHighPressure;
        public int maxLowPressure;
        public int minLowPressure;
    }
}
