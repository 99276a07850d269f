/*
 * Common base for bridge callbacks, giving each one an exception hook.
 */
package com.cyberix.dfth_threeinone.jscore.listener;

public interface JSCallBack {
    void exception();
}
