/*
 * Extends the single-device data listener with a callback receiving an ECGMeasurePlan.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.device.ECGMeasurePlan;

public interface StoreSingleDeviceDataListener extends DfthSingleDeviceDataListener {
    void onCurPlan(ECGMeasurePlan plan);
}
