/*
 * Notified of a new wave position and asked for the ECG file being shown.
 */
package com.cyberix.dfth_threeinone.listener;

import com.elrinex.sdk.file.ecg.ECGResultFile;

public interface WaveChangeListener {
    void waveChange(int pos);

    ECGResultFile getFile();
}
