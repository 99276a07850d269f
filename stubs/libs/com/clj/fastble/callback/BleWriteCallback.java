package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Replacement for the FastBle library (not served): result of a write, on the main thread. Data
 * longer than 20 bytes goes in 20-byte packets; each written packet is reported as current of
 * total.
 */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
