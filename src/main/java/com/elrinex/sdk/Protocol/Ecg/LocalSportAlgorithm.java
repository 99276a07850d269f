/*
 * Classifies a stream of accelerometer samples into peaceful, slow-motion or fast-motion states
 * and reports only changes of state. Each sample is differenced against the previous one, and its
 * mod() value is smoothed by a ten-slot running sum. The last ten smoothed values are then
 * averaged and compared against the thresholds 30 and 200. processEmpty drops the state to
 * peaceful when no sample is available, and curPos is a separate counter that callers move with
 * addPos.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.sdk.model.ecg.EcgSportData;

public class LocalSportAlgorithm {
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_PEACEFUL = 0;
    public static final int STATUS_SLOW_MOTION = 100;
    public static final int STATUS_FAST_MOTION = 200;
    static final int FILTER_BUFF_SIZE = 10;
    static final int BUFF_SIZE = 50;
    int filterIndex = 0;
    int index = 0;
    EcgSportData mPrev;
    double sum;
    double[] filterBuf;
    double[] data;
    double[] filterData;
    double[] diffData;

    private int preStatus;
    private int curPos;

    public LocalSportAlgorithm() {
        sum = 0;
        filterBuf = new double[FILTER_BUFF_SIZE];
        data = new double[BUFF_SIZE];
        filterData = new double[BUFF_SIZE];
        diffData = new double[BUFF_SIZE];
        mPrev = new EcgSportData();
        preStatus = STATUS_UNKNOWN;
        curPos = -1;
    }

    private int getIndex(int i, int size) {
        return (i + size) % size;
    }

    /**
     * Adds the new value to a running sum and subtracts the value it overwrites in the ring
     * buffer. It returns 0 until ten values have arrived, then sum*10/10, which is the sum itself;
     * ten inputs of 5 give 50.
     */
    private double filter(double value) {
        int i = getIndex(filterIndex, FILTER_BUFF_SIZE);
        filterIndex++;
        double temp = filterBuf[i];
        filterBuf[i] = value;
        sum += value;
        sum -= temp;
        if (filterIndex < FILTER_BUFF_SIZE) return 0;
        return sum * 10 / FILTER_BUFF_SIZE;
    }

    public int process(EcgSportData data) {		/* 返回值 */
        // The short cast wraps any difference outside the short range.
        short x = (short) (data.getX() - mPrev.getX());
        short y = (short) (data.getY() - mPrev.getY());
        short z = (short) (data.getZ() - mPrev.getZ());
        EcgSportData mc = new EcgSportData();        /* 差分加速度 */
        mc.setX(x);
        mc.setY(y);
        mc.setZ(z);
        mPrev = data;                                    /* 对差分加速度取绝对值 */

        double abs = mc.mod();
        this.data[getIndex(index, BUFF_SIZE)] = abs;

        /* 对结果进行滤波 */
        double f = filter(abs);
        filterData[getIndex(index, BUFF_SIZE)] = f;

        /* 计算差值 */
        double d = f - filterData[getIndex(index - 1, BUFF_SIZE)];
        diffData[getIndex(index, BUFF_SIZE)] = d;


        int i;
        double lastAverage = 0;
        /* 计算最新的十次的平均值 */
        for (i = 0; i < FILTER_BUFF_SIZE; i++)
            lastAverage += filterData[getIndex(index - i, BUFF_SIZE)];

        lastAverage /= FILTER_BUFF_SIZE;
        // Advancing happens after the averaging loop so that index-i still points at the current
        // sample.
        index = getIndex(index + 1, BUFF_SIZE);
        int status = STATUS_PEACEFUL;
        // Averages above 200 mean fast motion. Averages from just above 30 up to exactly 200 mean
        // slow motion, and averages of 30 or below mean peaceful.
        if (lastAverage > 200)
            status = STATUS_FAST_MOTION;
        else if (lastAverage > 30 && lastAverage <= 200) {
            status = STATUS_SLOW_MOTION;
        }

        // Returns STATUS_UNKNOWN for an unchanged state, so callers receive only transitions.
        if (status == preStatus) return STATUS_UNKNOWN;

        preStatus = status;

        return status;
    }

    public int processEmpty() {
        if (preStatus != STATUS_PEACEFUL) {
            preStatus = STATUS_PEACEFUL;
            return STATUS_PEACEFUL;
        }
        return STATUS_UNKNOWN;
    }

    public int getCurPos() {
        return curPos;
    }

    public void addPos(int f) {
        curPos += f;
    }

    public int getStatus() {
        return preStatus;
    }
}
