/*
 * Fixed-size buffer of RR values, plus the AD unit and sampling rate they were recorded with; the
 * length is set once at construction.
 */
package com.elrinex.sdk.model.rr;

public class RRMeasureData {

    protected final int[] mDatas;
    private final float mAdunit;
    private final int mSampling;

    public RRMeasureData(int dataLength, float adUnit, int sampling) {
        mAdunit = adUnit;
        mSampling = sampling;
        mDatas = new int[dataLength];
    }

    public float adunit() {
        return mAdunit;
    }

    public int sampling() {
        return mSampling;
    }

    /**
     * Indexes outside 0 to size()-1 throw ArrayIndexOutOfBoundsException here and in setData.
     */
    public int getData(int index) {
        return mDatas[index];
    }

    public void setData(int index, int value) {
        mDatas[index] = value;
    }

    public int size() {
        return mDatas.length;
    }

    /**
     * Returns the backing array itself, so writes through it change this object.
     */
    public int[] datas(){
        return mDatas;
    }
}
