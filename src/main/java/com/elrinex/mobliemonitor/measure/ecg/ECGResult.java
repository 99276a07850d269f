/*
 * Pairs a BeatResult with a DiagnoseResult, both initially null, and defines the shared
 * PEAK_OFFSET constant.
 */
package com.elrinex.mobliemonitor.measure.ecg;

public class ECGResult {

    private static final Exception END = null;

    public BeatResult _beat = null;
    public DiagnoseResult _diagnose = null;

    public final static short PEAK_OFFSET = 61;
}
