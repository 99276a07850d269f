/*
 * Both getters return running totals. A new instance starts both sums at zero, and nothing here
 * resets them.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/**
 * 测量中各心搏 QT/QTc 的累计和；结果处用总和除以心搏数得均值，所以 setQT/setQTC 为累加。
 */
public class ECGOtherInfo implements Serializable {
    private int mQT;
    private int mQTC;

    public int getQT() { return mQT; }
    public void setQT(int qt) { mQT += qt; }
    public int getQTC() { return mQTC; }
    public void setQTC(int qtc) { mQTC += qtc; }
}
