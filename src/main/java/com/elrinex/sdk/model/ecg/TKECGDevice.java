/*
 * Holds a device's serial number, MAC, type and name as public fields, with no checks.
 */
package com.elrinex.sdk.model.ecg;

/**
 * 服务器登记的心电设备
 */
public class TKECGDevice {
    public String sn;
    public String mac;
    public String type;
    public String name;
}
