/*
 * Holds one three-axis acceleration sample. It gives the sample's magnitude and packs it with a
 * status code and a start index into a fixed 12-byte record.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Serializable;

/**
 * 一个三轴加速度采样。getBuffer 生成运动状态文件的一条记录（12 字节，低字节在前）：
 * 0..5 为 x/y/z，6..7 为状态码，8..11 为开始下标。
 */
public class EcgSportData implements Serializable {
    private short mX, mY, mZ;

    public EcgSportData() {
    }

    public EcgSportData(short x, short y, short z) {
        mX = x;
        mY = y;
        mZ = z;
    }

    public short getX() { return mX; }
    public void setX(short x) { mX = x; }
    public short getY() { return mY; }
    public void setY(short y) { mY = y; }
    public short getZ() { return mZ; }
    public void setZ(short z) { mZ = z; }

    /** 加速度的模。 */
    public double mod() {
        // Each axis is widened to double before squaring, so the sum of three squares cannot
        // overflow int. For example, (3, 4, 0) gives 5.0.
        return Math.sqrt((double) mX * mX + (double) mY * mY + (double) mZ * mZ);
    }

    public byte[] getBuffer(short status, int pos) {
        byte[] b = new byte[12];
        MathUtils.short2bytes(mX, b, 0, true);
        MathUtils.short2bytes(mY, b, 2, true);
        MathUtils.short2bytes(mZ, b, 4, true);
        MathUtils.short2bytes(status, b, 6, true);
        MathUtils.int2bytes(pos, b, 8, true);
        return b;
    }
}
