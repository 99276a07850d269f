package com.github.mikephil.charting.formatter;

/**
 * Replacement for the MPAndroidChart library (not served): turns an axis or data value into its
 * label.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
