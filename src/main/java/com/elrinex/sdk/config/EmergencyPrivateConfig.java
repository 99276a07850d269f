/*
 * Serializable set of heart rate, ST and peak limits with an id, a time and a measurement start.
 * Every field starts at 0 or null.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class EmergencyPrivateConfig implements Serializable {
    public int maxHR;
    public int minHR;
    public String mid;
    public int stHigh;
    public int stLow;
    public long time;
    public int minPeak;
    public int maxPeak;
    public long measureBegin;
}
