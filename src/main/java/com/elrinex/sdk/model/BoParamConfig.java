/*
 * Extends the device parameter configuration with two boolean flags, first and process, which both
 * start as true until their setters change them.
 */
package com.elrinex.sdk.model;

public class BoParamConfig extends DeviceParamsConfig {

    private boolean mFirst = true;
    private boolean mProcess = true;

    public BoParamConfig(String tag) {
        super(tag);
    }

    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }

    public boolean isProcess() {
        return mProcess;
    }

    public void setProcess(boolean process) {
        mProcess = process;
    }
}
