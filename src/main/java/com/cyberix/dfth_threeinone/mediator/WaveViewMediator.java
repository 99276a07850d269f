package com.cyberix.dfth_threeinone.mediator;

import com.elrinex.sdk.device.DfthECGDevice;

/**
 * Relays wave index changes and single, long or double screen presses to the mediator.
 */
public interface WaveViewMediator {

    void waveChange(int index);

    void singlePressScreen();

    void longPressScreen();

    void doublePressScreen();

    DfthECGDevice getCurrentDevice();
}
