/*
 * Contract for a device measurement scenario, with methods to start, set ECG algorithm parameters,
 * handle transmitted ECG data, stop with a result action and destroy.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * @description 设备使用场景
 */
public interface DeviceUseScenario {

    void measureStart();

    void setECGAlgorithmPara(int channelValue0, boolean is50Hz, boolean REREnabled, boolean IDREnabled, int outValue0);

    ECGResultAction measureStop();

    ECGDataProcessAction dataHandle(EcgDataTransmitted transmitted);

    void destroy();
}
