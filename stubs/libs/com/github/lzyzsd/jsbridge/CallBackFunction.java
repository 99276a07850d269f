package com.github.lzyzsd.jsbridge;

/**
 * Replacement for the JsBridge library (not served): sends a handler's answer back to the page's
 * callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
