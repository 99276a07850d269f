/*
 * Contract for a component that draws transmitted ECG data and starts or stops drawing.
 */
package com.elrinex.monitor.activity.view.widget.ecg;

import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public interface IDrawWave {
    
    void drawWave(EcgDataTransmitted ecgData);
    
    void startDraw();
    
    void endDraw();
}
