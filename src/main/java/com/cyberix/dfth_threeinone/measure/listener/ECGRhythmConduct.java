/*
 * Receives heart rate, signal noise, rhythm text and a measure-time string, and can be reset.
 */
package com.cyberix.dfth_threeinone.measure.listener;

public interface ECGRhythmConduct {

    void setHeartRate(int heartRate, int signalNoise, String rhythm);

    void setMeasureTime(String time);

    void reset();
}
