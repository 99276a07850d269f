/*
 * Builds an ECGResultClassify for an ECG file and exposes its findings as a map from rhythm code
 * to the list held for that code, plus heart rate figures. reset passes stored results to
 * statistic2 and rebuilds the map. getECGResult packs the codes that were found into a 40-byte
 * array. The count, rate and disease queries read the same map and classifier.
 */
package com.elrinex.sdk.model.ecg;

import static com.elrinex.sdk.Others.Constant.FactorConstants.*;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ECGLocal {
    final ECGResultClassify retClassify;
    /**
     * Keyed by the short rhythm codes. Each value is a list taken straight from retClassify, so
     * the map shares those lists rather than copying them.
     */
    final Map<Short, ArrayList<Integer>> mMaps = new HashMap<>(); // 存放诊断结果的map集合
    public static final List<Short> mDiseaseList = Arrays.asList(PREMATURE_VENTRICULAR_CONTRACTION,
            VENTRICULAR_TACHYCARDIA,
            SUPRAVENTRICULAR_TACHYCARDIA,
            NON_HEARTBEAT,
            LEAK_HEARTBEAT,
            SINUS_TACHYCARDIA,
            SUPRAVENTRICULAR_BRADYCARDIA,
            SINUS_BRADYCARDIA,
            ATRIAL_FIBRILLATION,
            SINUS_ARRHYTHMIA,
            SUPRAVENTRICULAR_PREMATURE_BEAT,
            ECGDISTRUB
    );


    /**
     * 操作文件构建诊断集合
     */
    public ECGLocal(String fileName, int lead, long since) {
        retClassify = new ECGResultClassify(fileName, lead, since);
        initalize();
    }

    /**
     * 操作文件构建诊断集合
     */
    public ECGLocal(String fileName) {
        this(fileName, 1, 0);
    }

    /**
     * 清空诊断的map集合并重新统计
     */
    public void reset(ECGStroageResult[] results) {
        // Clears the map first, then recomputes, then re-reads the lists. This order makes the map
        // point at whatever lists statistic2 leaves in retClassify.
        mMaps.clear();
        retClassify.statistic2(results);
        initalize();

    }

    /**
     * 构建诊断结果的集合
     */
    private void initalize() {

        mMaps.put(SUPRAVENTRICULAR_PREMATURE_BEAT, retClassify.single_SP);// 单个房早
        mMaps.put(SUPRAVENTRICULAR_PAIR, retClassify.SP_PAIR);
        mMaps.put(SUPRAVENTRICULAR_BIGEMINY, retClassify.SP_BIGEMINY);
        mMaps.put(SUPRAVENTRICULAR_TRIGEMINY, retClassify.SP_TRIGEMINY);
        mMaps.put(SUPRAVENTRICULAR_TACHYCARDIA, retClassify.AT);
        mMaps.put(SUPRAVENTRICULAR_BRADYCARDIA, retClassify.AHS);
        mMaps.put(PREMATURE_VENTRICULAR_CONTRACTION, retClassify.single_pvc);//单个室早
        mMaps.put(PAIR_PVC, retClassify.pair_pvc_count);
        mMaps.put(BIGEMINY, retClassify.BIGEMINY);
        mMaps.put(TRIGEMINY, retClassify.TRIGEMINY);
        mMaps.put(VENTRICULAR_TACHYCARDIA, retClassify.VT);
        mMaps.put(VENTRICULAR_BRADYCARDIA, retClassify.AS);
        mMaps.put(ATRIAL_FIBRILLATION, retClassify.Af);
        mMaps.put(ATIAL_FLUTTER, retClassify.AF);
        mMaps.put(VENTRICULAR_FIBRILLATION, retClassify.VF);
        mMaps.put(A_V_BLOCK, retClassify.AV);
        mMaps.put(NON_HEARTBEAT, retClassify.non_beat);
        mMaps.put(SINUS_BRADYCARDIA, retClassify.SS);
        mMaps.put(SINUS_TACHYCARDIA, retClassify.ST);
        mMaps.put(SINUS_ARRHYTHMIA, retClassify.VR);

    }

    /**
     * 生成ECG结果集合
     */
    public byte[] getECGResult() {
        // Bytes 0-11 carry ST_HEART, bytes 12-13 are zero, bytes 14-22 hold rhythm flags, and
        // bytes 23-39 stay zero.
        byte[] value = new byte[40];
        int i = 0;
        for (i = 0; i < 12; i++) {
            value[i] = (byte) retClassify.ST_HEART;
        }
        value[12] = 0;
        value[13] = 0;
        value[14] = getRhythm(SINUS_ARRHYTHMIA);
        // If any of the three bradycardia lists is non-empty, this byte is 5, otherwise 0. The
        // next byte is 2 if either tachycardia list is non-empty.
        value[15] = (byte) (Math.max(getRhythm(VENTRICULAR_BRADYCARDIA), Math.max(getRhythm(SUPRAVENTRICULAR_BRADYCARDIA), getRhythm(SINUS_BRADYCARDIA))) > 0 ? 5 : 0);
        value[16] = (byte) (Math.max(getRhythm(SINUS_TACHYCARDIA), getRhythm(VENTRICULAR_TACHYCARDIA)) > 0 ? 2 : 0);
        value[17] = getRhythm(SUPRAVENTRICULAR_TACHYCARDIA);
        value[18] = getRhythm(PREMATURE_VENTRICULAR_CONTRACTION);
        value[19] = getRhythm(BIGEMINY);
        value[20] = getRhythm(TRIGEMINY);
        value[21] = getRhythm(SUPRAVENTRICULAR_PREMATURE_BEAT);
        value[22] = getRhythm(ATRIAL_FIBRILLATION);
        return value;
    }

    private byte getRhythm(short type) {
        // Returns the code itself, cast to byte, when its list has entries, and 0 otherwise. The
        // type must be one of the keys put by initalize.
        return (byte) (mMaps.get(type).size() > 0 ? type : 0);
    }

    public int getBeatCount() {
        return retClassify.beat_count;
    }

    public int getAver_hr() {
        int aver_hr = retClassify.mean_hr;
        int min_hr = getMin_hr();
        int max_hr = getMax_hr();
        // A mean outside the open range between the adjusted min and max is replaced by their
        // midpoint. For example, mean 0 with min 60 and max 100 gives 80.
        if (aver_hr <= min_hr || aver_hr >= max_hr) {
            aver_hr = (max_hr + min_hr) / 2;
        }
        return aver_hr;
    }

    public int getMin_hr() {
        int min_hr = retClassify.min_hr;
        // A negative minimum falls back to the maximum, or to 0 if the maximum is not positive.
        // For example, min -1 and max 90 gives 90.
        if (min_hr < 0) {
            min_hr = retClassify.max_hr > 0 ? retClassify.max_hr : 0;
        }
        return min_hr;
    }

    public int getMax_hr() {
        int max = retClassify.max_hr;
        // Raises the maximum to the raw minimum, so the result is never below it. For example, min
        // 70 with max 0 returns 70.
        if (max < retClassify.min_hr) {
            max = retClassify.min_hr;
        }
        return max;
    }

    public int getMinHrPeak() {
        return retClassify.min_hr_time;
    }

    public int getMaxHrPeak() {
        return retClassify.max_hr_time;
    }

    public int getPVCCount() {
        return mMaps.get(PREMATURE_VENTRICULAR_CONTRACTION).size();
    }

    public int getSPCount() {
        return mMaps.get(SUPRAVENTRICULAR_PREMATURE_BEAT).size();
    }

    public ECGStroageResult[] getResults() {
        return retClassify.result;
    }

    public Map<Short, ArrayList<Integer>> getMap() {
        return mMaps;
    }

    public int getIntervalTime() {
        return retClassify.getEcgLength();
    }

    public boolean isHaveDisease() {
        // Returns true as soon as any code's list is non-empty, including codes outside
        // mDiseaseList such as PAIR_PVC.
        for (Short type : mMaps.keySet()) {
            if (mMaps.get(type).size() > 0) {
                return true;
            }
        }
        return false;
    }

}
