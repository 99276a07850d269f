/*
 * Holds ECG mode codes, two time spans and DISEASE_LIST, a fixed-size Arrays.asList of twelve
 * FactorConstants codes, on which add or remove throws UnsupportedOperationException. Its elements
 * are boxed Shorts, so contains(13) with an int literal is false, while contains((short) 13) is
 * true.
 */
package com.elrinex.sdk.Others.Constant;

import static com.elrinex.sdk.Others.Constant.FactorConstants.*;

import java.util.Arrays;
import java.util.List;

/**
 * 心电相关的配置信息
 */
public class EcgConstant {

    /**
     * 心电数据模式
     */
    public static final int MODEL_NO_EXCEPTION = 0;
    public static final int EXCEPTION_ECG = 1;
    public static final int SYMPTOM_ECG = 2;
    public static final int MODEL_ECG = 3;

    /**
     * 20 * 1000 is 20000 and 1 * 60 * 1000 is 60000, so the end span below is three times this
     * one.
     */
    public static final long TEMPATLE_UPLOAD_TIME = 20 * 1000;

    public static final long TEMPATLE_UPLOAD_END_TIME = 1 * 60 * 1000;
    /**
     * 需要病征的时候,要知道的疾病类型
     */
    public static final List<Short> DISEASE_LIST = Arrays.asList(PREMATURE_VENTRICULAR_CONTRACTION,
            VENTRICULAR_TACHYCARDIA, SUPRAVENTRICULAR_TACHYCARDIA, NON_HEARTBEAT, LEAK_HEARTBEAT,
            SINUS_TACHYCARDIA, SUPRAVENTRICULAR_BRADYCARDIA, SINUS_BRADYCARDIA, ATRIAL_FIBRILLATION, SINUS_ARRHYTHMIA,
            SUPRAVENTRICULAR_PREMATURE_BEAT, ECGDISTRUB);
}
