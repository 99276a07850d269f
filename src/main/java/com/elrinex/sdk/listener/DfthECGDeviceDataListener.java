/*
 * ECG device callbacks that inherit live EcgDataTransmitted data, ECGResult results and battery
 * updates, and add data-division, result-processing-start and WarnParameter signals.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * 心电设备监听
 */
public interface DfthECGDeviceDataListener extends DfthDeviceDataListener<EcgDataTransmitted, ECGResult> {
    void divideECGData();

    void startProcessECGResult();

    void warnParameter(WarnParameter warnParameter);
}
