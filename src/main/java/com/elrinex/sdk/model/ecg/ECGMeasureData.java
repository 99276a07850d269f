package com.elrinex.sdk.model.ecg;

/**
 * Samples are interleaved: the index is pos * channels + chan. For example, with 3 channels,
 * channel 1 at point 2 is index 7.
 */
public class ECGMeasureData {
    private final float mAdunit; // 每个通道数据的缩减系数
    private final int mSampling; // 采样率
    protected final short[] mDatas; // 数据
    private final int mRow; // 通道
    private final int mCol; // 数据数量

    public ECGMeasureData(int chan, int pts, float adunit, int sampling) {
        // Only a negative factor is replaced, with a default chosen by lead count. A zero factor
        // is kept.
        if (adunit < 0) {
            // 数据有可能出错,使用默认缩放系数
            if (chan == 1) {
                // 单导
                adunit = 81.243F;
            } else {
                // 多导
                adunit = 54.611668F;
            }
        }
        mAdunit = adunit;
        mSampling = sampling;
        mDatas = new short[chan * pts];
        mRow = chan;
        mCol = pts;
    }

    /**
     * 通道数量
     */
    public int chan() {
        return mRow;
    }

    /**
     * 数据数量
     */
    public int pts() {
        return mCol;
    }

    /**
     * 参数缩放
     */
    public float adunit() {
        return mAdunit;
    }

    /**
     * 采样率
     */
    public int sampling() {
        return mSampling;
    }

    /**
     * @param chan  通道索引
     * @param pos   ECG偏移坐标
     */
    public short getData(int chan, int pos) {
        assertValid(chan, pos);
        return mDatas[pos * mRow + chan];
    }

    /**
     * @param chan  通道索引
     * @param pos   ECG偏移坐标
     */
    public void setData(int chan, int pos, short data) {
        assertValid(chan, pos);
        mDatas[pos * mRow + chan] = data;
    }

    public int size() {
        return mDatas.length;
    }

    private void assertValid(int chan, int pos) {
        // Checks both indices against their bounds, so a wrong pair cannot land on another
        // channel's sample.
        if (chan < 0 || pos < 0 || chan >= mRow || pos >= mCol) {
            throw new IllegalArgumentException("参数不正确");
        }
    }

    /**
     * Returns the backing array, so writes to it change this object.
     */
    public short[] datas() {
        return mDatas;
    }

    /**
     * @param pos   开始位置
     * @param count ECG长度,非字节数组长度
     * @return 子集
     */
    public ECGMeasureData subData(int pos, int count) {
        // Only the end is checked. A negative pos reaches System.arraycopy, which throws
        // IndexOutOfBoundsException. For example, pos 10 and count 5 with 2 channels copies
        // indices 20-29.
        if (pos + count > mCol) {
            throw new IllegalArgumentException("参数不正确");
        }
        ECGMeasureData data = new ECGMeasureData(mRow, count, mAdunit, mSampling);
        // 数据按通道交错存放, 偏移与长度需乘以通道数
        System.arraycopy(mDatas, pos * mRow, data.mDatas, 0, count * mRow);
        return data;
    }
}
