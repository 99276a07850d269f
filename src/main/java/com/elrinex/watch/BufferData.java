/*
 * Holds a byte buffer with a wake-up flag; the array is stored by reference, so later changes by
 * the caller show through getBuffer.
 */
package com.elrinex.watch;

public class BufferData {
    private byte[] mBuffer;

    private boolean mWakeUp;

    public BufferData(byte[] buffer,boolean wakeUp){
        mBuffer = buffer;
        mWakeUp = wakeUp;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public void setBuffer(byte[] buffer) {
        this.mBuffer = buffer;
    }

    public boolean isWakeUp() {
        return mWakeUp;
    }

    public void setWakeUp(boolean wakeUp) {
        mWakeUp = wakeUp;
    }
}
