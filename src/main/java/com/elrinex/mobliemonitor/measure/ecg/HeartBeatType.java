/*
 * Holds beat-category codes as short constants from -1 to 4, with 0 for a normal beat; no enum
 * type enforces that range.
 */
package com.elrinex.mobliemonitor.measure.ecg;

/**
 * 心跳类型
 */
public class HeartBeatType {
    public static final short HEARTBEAT_Distrub = -1;
    public static final short HEARTBEAT_Normal = 0;
    public static final short HEARTBEAT_Ventricular = 1;
    public static final short HEARTBEAT_Atrial = 2;
    public static final short HEARTBEAT_Paceed = 3;
    public static final short HEARTBEAT_Fusion = 4;
}
