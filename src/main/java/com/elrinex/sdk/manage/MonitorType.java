package com.elrinex.sdk.manage;

public class MonitorType  {

    public int btType;
    public String macAddress;
    public int type;

    /**
     * Only type 17 produces a monitor, a BoMonitor. Every other type returns null.
     */
    public static Monitor createMonitor(MonitorType type){
        if (type.type== 17){
            return new BoMonitor(type);
        }
        return null;
    }
}
