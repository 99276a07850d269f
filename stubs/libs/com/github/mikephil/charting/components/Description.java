package com.github.mikephil.charting.components;

/**
 * Replacement for the MPAndroidChart library (not served): the chart's description; the app gives
 * it no text, so it only has the settings every chart part has.
 */
public class Description extends ComponentBase {
}
