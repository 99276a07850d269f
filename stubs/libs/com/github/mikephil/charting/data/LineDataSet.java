package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the MPAndroidChart library (not served): the entries of one line, its label
 * and how it is drawn (line colour and width, one circle per entry coloured in turn from the
 * circle colours, highlight colour). The line is not filled and entries carry no icons, so the
 * fill and icon settings change nothing; the chart has only a left axis.
 */
public class LineDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = 0xFF8CEAFF;
    private List<Integer> mCircleColors = new ArrayList<>();
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
        mCircleColors.add(mColor);
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors == null || colors.isEmpty() ? new ArrayList<>() : colors;
        if (mCircleColors.isEmpty()) mCircleColors.add(mColor);
    }

    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    /** In dp. */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** In dp. */
    public void setCircleRadius(float circleRadius) {
        mCircleRadius = circleRadius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        mDrawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHole() {
        return mDrawCircleHole;
    }

    public void setDrawIcons(boolean drawIcons) {
    }
}
