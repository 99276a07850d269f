/*
 * Reports a position change with its ECG result file, a length and a peak position.
 */
package com.cyberix.dfth_threeinone.listener;

import com.elrinex.sdk.file.ecg.ECGResultFile;

public interface PosListener {
    void posChange(int pos, ECGResultFile file,int length, int peakPos);
}
