/*
 * Computes exercise heart-rate zones from resting heart rate and age using integer arithmetic.
 * create is the only way to build one, and every value comes from the two fields it sets.
 */
package com.elrinex.sdk.model.ecg;

/**
 * 由静息心率与年龄算出的运动心率区间（储备心率法）：最大心率 220-年龄，储备心率 = 最大 - 静息，
 * 最佳区间为静息 + 储备 × 60%～80%。强度值为心率占储备心率的百分比。
 */
public class ECGBpmInfo {
    private final int mRestHr;
    private final int mMaxHr;

    private ECGBpmInfo(int restHr, int age) {
        mRestHr = restHr;
        mMaxHr = 220 - age;
    }

    public static ECGBpmInfo create(int restHr, int age) {
        return new ECGBpmInfo(restHr, age);
    }

    public int getMaxHr() { return mMaxHr; }

    public int getStoreHr() { return mMaxHr - mRestHr; }

    /**
     * Example: rest 60 and age 40 give max 180 and reserve 120, so the best range is 132 to 156.
     * Division truncates.
     */
    public int getBestMinHr() { return mRestHr + getStoreHr() * 60 / 100; }

    public int getBestMaxHr() { return mRestHr + getStoreHr() * 80 / 100; }

    /** 心率占储备心率的百分比（不低于 0）。 */
    public int getSportStrengthValue(int hr) {
        int store = getStoreHr();
        // A reserve of zero or less, when rest reaches 220 minus age, returns -1 rather than
        // dividing by zero. A rate below rest clamps to 0.
        if (store <= 0) return -1;
        return Math.max(0, (hr - mRestHr) * 100 / store);
    }

    /** 0 低强度（<60%），1 中强度（60%～80%），2 高强度（≥80%）；无法计算时为 -1。 */
    public int getSportStrength(int hr) {
        int value = getSportStrengthValue(hr);
        if (value < 0) return -1;
        return value < 60 ? 0 : (value < 80 ? 1 : 2);
    }
}
