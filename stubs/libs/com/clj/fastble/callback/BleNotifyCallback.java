package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Replacement for the FastBle library (not served): result of enabling notifications on a
 * characteristic, then each value it notifies, on the main thread.
 */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
