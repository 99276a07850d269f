package com.cyberix.dfth_threeinone.card.ecg;

import java.io.Serializable;

/**
 * Newest ECG result shown on a card. Numbers default to -1 for "not measured"; the cards test
 * mAverHr >= 0.
 */
public class EcgData implements Serializable {

    public long mMeasureTime;
    public int mAverHr = -1;     //平均心率
    public int mSpCount = -1;
    public int mPvcCount = -1;
    public String mAnalysis;     //医生分析结果
}
