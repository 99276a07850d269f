/*
 * Single callback that is given the new int orientation value.
 */
package com.cyberix.dfth_threeinone.measure.listener;

public interface ECGScreenConduct {

    void orientationChange(int orientation);
}
