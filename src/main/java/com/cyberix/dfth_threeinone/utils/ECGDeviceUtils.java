/*
 * Builds the twelve-slot lead visibility arrays for single-lead and twelve-lead displays. Reports
 * or ends a device connection by looking up the manager's device of a given type.
 */
package com.cyberix.dfth_threeinone.utils;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.elrinex.sdk.device.DfthDevice;

/**
 * 心电设备：显示的导联与连接状态。
 */
public class ECGDeviceUtils {

    /**
     * 单导设备只显示第一导
     */
    public static boolean[] getSingleLeaders() {
        // Index 0 is the first lead; the other eleven slots stay false.
        boolean[] leaders = new boolean[12];
        leaders[0] = true;
        return leaders;
    }

    public static boolean[] getTwelveLeaders() {
        boolean[] leaders = new boolean[12];
        java.util.Arrays.fill(leaders, true);
        return leaders;
    }

    public static boolean isSingleDeviceConnected() {
        return isConnected(DfthDevice.SingleDevice);
    }

    public static boolean isECGDeviceConnected() {
        return isConnected(DfthDevice.EcgDevice);
    }

    public static void disConnectDevice(int type) {
        DfthDevice device = DfthDeviceManager.getInstance().getDevice(type);
        if (device != null) {
            // The disconnect result is ignored, and the method returns at once.
            device.disconnect().asyncExecute(result -> {
            });
        }
    }

    /**
     * Package-private and also used by BpDeviceUtils. Any state other than DISCONNECTED, such as
     * measuring, counts as connected.
     */
    static boolean isConnected(int type) {
        DfthDevice device = DfthDeviceManager.getInstance().getDevice(type);
        return device != null && device.getDeviceState() != DfthDevice.DISCONNECTED;
    }
}
