/*
 * Measurement mediator that adds button clicks, a boolean long-measure flag and ECGResult
 * processing to the leader, wave and symptom callbacks.
 */
package com.cyberix.dfth_threeinone.mediator;

import com.elrinex.sdk.model.ecg.ECGResult;

public interface MeasureMediator extends LeadersChangeMediator, WaveViewMediator, ECGSymptomMediator {

    void measureButtonClick();

    void lessThan25Second(boolean isLongMeasure);

    void doProcessResult(ECGResult uploadResult);
}
