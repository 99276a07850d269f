/*
 * Serializable record of one reading: the bound device, its measure time, and diastolic, systolic
 * and pulse rate values, each starting at -1 until assigned.
 */
package com.cyberix.dfth_threeinone.card.bp;

import com.elrinex.sdk.device.BindedDevice;

import java.io.Serializable;

public class BpData implements Serializable {

    public BindedDevice device;
    public long measureTime;

    public int diastolic = -1;    //舒张压
    public int systolic = -1;     //收缩压
    public int pluseRate = -1;    //脉率
}
