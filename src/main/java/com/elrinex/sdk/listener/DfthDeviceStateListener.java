/*
 * Single callback reporting a device state change as a raw int code.
 */
package com.elrinex.sdk.listener;

public interface DfthDeviceStateListener {

    void onStateChange(int state);
}
