package com.elrinex.sdk.manage;

import com.elrinex.sdk.device.DfthDevice;

public class MonitorType  {

    public int btType;
    public String macAddress;
    public int type;

    /**
     * Only type BoDevice (17) produces a monitor, a BoMonitor. Every other type returns null.
     */
    public static Monitor createMonitor(MonitorType type){
        if (type.type== DfthDevice.BoDevice){
            return new BoMonitor(type);
        }
        return null;
    }
}
