package com.github.mikephil.charting.data;

/**
 * Replacement for the MPAndroidChart library (not served): one data point.
 */
public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
