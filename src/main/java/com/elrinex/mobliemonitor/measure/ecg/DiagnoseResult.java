/*
 * Mutable data holder with only public fields and no logic; both arrays start null until other
 * code fills them.
 */
package com.elrinex.mobliemonitor.measure.ecg;

public class DiagnoseResult {
    public int[] _ST;
    public short _ST_Value[];
    public int _Classify;
    public int _Rhythm;
    public int _Waveform;
    public short _RR;
    public short _Axis;
    public int _R_peak;
    public int _TPeak;

    public int _Rhythm2;
    public int _Classify2;
    public short _HeartRate;
    public short _QRS_width;

}
