/*
 * Loads the native rr_lib library when the class initializes and exposes three native calls.
 */
package com.elrinex.lib;

public class RRProcess {

    static {
        System.loadLibrary("rr_lib");
    }

    public native void createProcess();

    public native void releaseProcess();

    public native int processData(int[] signals);
}
