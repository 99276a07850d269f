/*
 * Snapshot of phone details taken from Build, plus the given MAC, held in public fields.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.Build;

/**
 * 上传给服务器的手机与设备信息。
 */
public class DeviceInfo {
    public String mac;
    public String brand;
    public String model;
    public String osVersion;
    public int sdkVersion;
    public int appVersion;

    public static DeviceInfo create(String mac) {
        DeviceInfo info = new DeviceInfo();
        info.mac = mac;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.sdkVersion = Build.VERSION.SDK_INT;
        // appVersion is 0 when SdkApp has no context; otherwise it is SdkApp's version code.
        info.appVersion = SdkApp.getContext() == null ? 0 : SdkApp.getSoftVersionCode();
        return info;
    }
}
