/*
 * Adds a boolean leader-out flag and an int pace heart rate to the ECG callbacks.
 */
package com.elrinex.sdk.listener;

public interface     DfthSingleDeviceDataListener extends DfthECGDeviceDataListener {

    void onLeaderOut(boolean isLeaderOut);

    void onPaceHeartRate(int paceHeartRate);
}
