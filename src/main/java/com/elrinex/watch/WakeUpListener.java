/*
 * Callback told of wake-state changes; the manager passes true after taking its wake lock.
 */
package com.elrinex.watch;

public interface WakeUpListener {
    void onWakeUpChange(boolean state);
}
