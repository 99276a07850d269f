package com.cyberix.dfth_threeinone.mediator;

import com.elrinex.sdk.device.DfthECGDevice;

/**
 * Relays wave scroll distances and single, long or double screen presses to the mediator.
 */
public interface WaveViewMediator {

    void waveChange(int distance);

    void singlePressScreen();

    void longPressScreen();

    void doublePressScreen();

    DfthECGDevice getCurrentDevice();
}
