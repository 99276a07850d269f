package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK (vendor push service, not served): a pass-through message and
 * its payload bytes.
 */
public class GTTransmitMessage {
    private final byte[] mPayload;

    public GTTransmitMessage(byte[] payload) {
        mPayload = payload;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
