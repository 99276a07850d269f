/*
 * Plain Serializable holder for a device's MAC address, hardware version, serial number and flag.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/**
 * 设备基础信息
 */

public class DeviceBaseInfo implements Serializable {

    public String macAddress;
    public String hardVersion;//硬件版本号
    public String deviceSN;
    public int flag;
}
