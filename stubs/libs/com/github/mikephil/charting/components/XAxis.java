package com.github.mikephil.charting.components;

/**
 * Replacement for the MPAndroidChart library (not served): the x axis, labelled below the chart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
