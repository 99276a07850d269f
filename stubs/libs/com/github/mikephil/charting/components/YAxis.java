package com.github.mikephil.charting.components;

/**
 * Replacement for the MPAndroidChart library (not served): a y axis, labelled left of the chart,
 * optionally with a stronger line at zero.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }

    private boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
