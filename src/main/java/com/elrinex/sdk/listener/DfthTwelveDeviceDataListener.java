/*
 * Extends the ECG callbacks with a boolean leader status array and an SOS flag.
 */
package com.elrinex.sdk.listener;

public interface DfthTwelveDeviceDataListener extends DfthECGDeviceDataListener {

    void onLeaderStatusChanged(boolean[] status);

    void onSosStatus(boolean sosStatus);
}
