package com.github.lzyzsd.jsbridge;

/**
 * Replacement for the JsBridge library (not served): a Java handler the page calls by name with
 * a text payload; it answers the page through the CallBackFunction.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
