package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the classifier's per-type lists under short type codes.
 */
public class ECGLocal {
    final ECGResultClassify retClassify;
    final Map<Short, ArrayList<Integer>> mMaps = new HashMap<>(); // 存放诊断结果的map集合
    /**
     * Arrays.asList makes this list fixed-size, so add or remove throws.
     */
    public static final List<Short> mDiseaseList = Arrays.asList((short) 13,
            (short) 12,
            (short) 3,
            (short) 10,
            (short) 9,
            (short) 2,
            (short) 7,
            (short) 6,
            (short) 23,
            (short) 24,
            (short) 8,
            (short) 54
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
        // Reloaded after statistic2, so the map refers to the lists produced by the new
        // statistics.
        mMaps.clear();
        retClassify.statistic2(results);
        initalize();

    }

    /**
     * 构建诊断结果的集合
     */
    private void initalize() {

        // getRhythm, getPVCCount and getSPCount call size() on the lookup result. Every code they
        // use must be put here, or they throw NullPointerException.
        mMaps.put((short) 8, retClassify.single_SP);// 单个房早
        mMaps.put((short) 56, retClassify.SP_PAIR);
        mMaps.put((short) 57, retClassify.SP_BIGEMINY);
        mMaps.put((short) 58, retClassify.SP_TRIGEMINY);
        mMaps.put((short) 3, retClassify.AT);
        mMaps.put((short) 7, retClassify.AHS);
        mMaps.put((short) 13, retClassify.single_pvc);//单个室早
        mMaps.put((short) 14, retClassify.pair_pvc_count);
        mMaps.put((short) 15, retClassify.BIGEMINY);
        mMaps.put((short) 16, retClassify.TRIGEMINY);
        mMaps.put((short) 12, retClassify.VT);
        mMaps.put((short) 5, retClassify.AS);
        mMaps.put((short) 23, retClassify.Af);
        mMaps.put((short) 59, retClassify.AF);
        mMaps.put((short) 37, retClassify.VF);
        mMaps.put((short) 22, retClassify.AV);
        mMaps.put((short) 10, retClassify.non_beat);
        mMaps.put((short) 6, retClassify.SS);
        mMaps.put((short) 2, retClassify.ST);
        mMaps.put((short) 24, retClassify.VR);

    }

    /**
     * 生成ECG结果集合
     */
    public byte[] getECGResult() {
        // Bytes 0-11 repeat ST_HEART and bytes 12-13 are zero. Bytes 14-22 carry a type code or 0,
        // and bytes 23-39 stay zero.
        byte[] value = new byte[40];
        int i = 0;
        for (i = 0; i < 12; i++) {
            value[i] = (byte) retClassify.ST_HEART;
        }
        value[12] = (byte) 0;
        value[13] = (byte) 0;
        value[14] = getRhythm((short) 24);
        // Byte 15 is 5 if any of types 5, 7 or 6 occurred. Byte 16 is 2 if type 2 or 12 occurred.
        value[15] = (byte) (Math.max(getRhythm((short) 5), Math.max(getRhythm((short) 7), getRhythm((short) 6))) > 0 ? 5 : 0);
        value[16] = (byte) (Math.max(getRhythm((short) 2), getRhythm((short) 12)) > 0 ? 2 : 0);
        value[17] = getRhythm((short) 3);
        value[18] = getRhythm((short) 13);
        value[19] = getRhythm((short) 15);
        value[20] = getRhythm((short) 16);
        value[21] = getRhythm((short) 8);
        value[22] = getRhythm((short) 23);
        return value;
    }

    private byte getRhythm(short type) {
        // Yields the type code itself when its list has entries, else 0. For example, code 13 with
        // one entry gives 13.
        return (byte) ((short) (mMaps.get(type).size() > 0 ? type : 0));
    }

    public int getBeatCount() {
        return retClassify.beat_count;
    }

    public int getAver_hr() {
        int aver_hr = retClassify.mean_hr;
        int min_hr = getMin_hr();
        int max_hr = getMax_hr();
        // A mean not strictly between min and max is replaced by the midpoint. With min 60, max
        // 100 and mean 100, the result is 80.
        if (aver_hr <= min_hr || aver_hr >= max_hr) {
            aver_hr = (max_hr + min_hr) / 2;
        }
        return aver_hr;
    }

    public int getMin_hr() {
        int min_hr = retClassify.min_hr;
        // A negative minimum falls back to the maximum when that is positive, otherwise to 0.
        if (min_hr < 0) {
            min_hr = retClassify.max_hr > 0 ? retClassify.max_hr : 0;
        }
        return min_hr;
    }

    public int getMax_hr() {
        int max = retClassify.max_hr;
        // The maximum is never reported below the minimum.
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
        return mMaps.get((short) 13).size();
    }

    public int getSPCount() {
        return mMaps.get((short) 8).size();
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

    /**
     * True as soon as any type list has at least one entry.
     */
    public boolean isHaveDisease() {
        for (Short type : mMaps.keySet()) {
            if (mMaps.get(type).size() > 0) {
                return true;
            }
        }
        return false;
    }

}
