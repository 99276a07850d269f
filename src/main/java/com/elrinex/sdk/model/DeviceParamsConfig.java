/*
 * Base settings for one device. The MAC address is fixed at construction, while measure type,
 * software version and device type stay mutable through setters. Subclasses only pass the address
 * up.
 */
package com.elrinex.sdk.model;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.device.MeasureType;

import java.util.Observable;

public abstract class DeviceParamsConfig extends Observable {
    /**
     * Final and protected with no getter here, so subclasses read it directly.
     */
    protected final String mMacAddress;
    /**
     * Defaults to MeasureType.SAVE_DATA until setMeasureType is called.
     */
    protected MeasureType mMeasureType = MeasureType.SAVE_DATA;
    protected String mSoftVersion;
    /**
     * Raw int, 0 until set; the setter does no range check.
     */
    protected int mDeviceType;

    public MeasureType getMeasureType() {
        return mMeasureType;
    }

    public String getSoftVersion() {
        return mSoftVersion;
    }

    public void setSoftVersion(String softVersion) {
        // Logs every incoming version at error level before storing it, including null.
        Logger.e("soft_version--->%s", softVersion);
        mSoftVersion = softVersion;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public DeviceParamsConfig(String macAddress) {
        this.mMacAddress = macAddress;
    }

    public void setMeasureType(MeasureType measureTypeTest) {
        mMeasureType = measureTypeTest;
    }

}
