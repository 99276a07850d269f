/*
 * Blood pressure callbacks: live Short readings, BpResult results, plus sleep and
 * measurement-error events.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.bp.BpResult;

public interface DfthBpDeviceDataListener extends DfthDeviceDataListener<Short, BpResult> {
    void onBpSleep();

    void onMeasureException(String errorMsg);
}
