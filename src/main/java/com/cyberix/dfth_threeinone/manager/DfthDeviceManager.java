/*
 * Keeps one process-wide registry from device type to the last DfthDevice put for it, and asks the
 * SDK's device factory for new devices by type. Callers create a device through createDevice,
 * store it with putDevice, then look it up by type or query the states of all stored devices. The
 * map methods are synchronized on the single instance. Data listeners for the glucose and oxygen
 * devices are bound through here and reach a device only when one of that type is stored.
 */
package com.cyberix.dfth_threeinone.manager;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.permission.DfthPermissionException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备管理：按设备类型保存从SDK设备工厂得到的设备（6 血压，7 十二导，8 单导，16 血糖，17 血氧，32 存储式单导）。
 */
public class DfthDeviceManager {

    private static DfthDeviceManager sInstance;

    /**
     * Insertion order is kept, and putDevice reinserts, so iteration runs from the device put
     * longest ago to the most recent.
     */
    private final Map<Integer, DfthDevice> mDevices = new LinkedHashMap<>();

    public static synchronized DfthDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DfthDeviceManager();
        }
        return sInstance;
    }

    /**
     * 向SDK设备工厂要一个该类型的设备：mac为空时搜索该类型的任意设备，否则只找该地址的设备。
     */
    public DfthCall<? extends DfthDevice> createDevice(int type, String mac) throws DfthPermissionException {
        switch (type) {
            case DfthDevice.BpDevice:
                return DfthSDKManager.getManager().getDeviceFactory().getBpDevice(mac);
            case DfthDevice.EcgDevice:
                return DfthSDKManager.getManager().getDeviceFactory().getEcgDevice(mac);
            case DfthDevice.SingleDevice:
                return DfthSDKManager.getManager().getDeviceFactory().getSingleEcgDevice(mac);
            case DfthDevice.GluDevice:
                return DfthSDKManager.getManager().getDeviceFactory().getGluDevice(mac);
            case DfthDevice.BoDevice:
                return DfthSDKManager.getManager().getDeviceFactory().getBoDevice(mac);
            default:
                // Any other type, not only 32, asks for the stored single-lead recorder.
                return DfthSDKManager.getManager().getDeviceFactory().getYSStoreSingleECGDevice(mac);
        }
    }

    public synchronized void putDevice(int type, DfthDevice device) {
        mDevices.remove(type); // 最近找到的设备排在最后
        mDevices.put(type, device);
    }

    public synchronized DfthDevice getDevice(int type) {
        return mDevices.get(type);
    }

    /**
     * 已连接（含测量中）的设备，有几个时为最近找到的那个，没有时为null
     */
    public synchronized DfthDevice getHaveConnecttedDevice() {
        // Keeps overwriting, so the last non-disconnected device in iteration order wins; e.g.
        // after putting 6 then 16, both connected, 16 is returned.
        DfthDevice connected = null;
        for (DfthDevice device : mDevices.values()) {
            if (device.getDeviceState() != DfthDevice.DISCONNECTED) {
                connected = device;
            }
        }
        return connected;
    }

    public synchronized DfthDevice existsHaveMeasuringDevice() {
        // Unlike getHaveConnecttedDevice, this returns the first measuring device, the one put
        // longest ago.
        for (DfthDevice device : mDevices.values()) {
            if (device.getDeviceState() == DfthDevice.MEASURING) {
                return device;
            }
        }
        return null;
    }

    public boolean isHaveMeasuringDevice() {
        return existsHaveMeasuringDevice() != null;
    }

    /** 血糖仪（16）的数据交给该监听；设备不在时不做什么 */
    public synchronized void bindDataListener(YCDeviceDataListener listener) {
        // The cast expects the stored glucose device to be a YCGluDevice.
        if (mDevices.get(DfthDevice.GluDevice) != null) ((YCGluDevice) mDevices.get(DfthDevice.GluDevice)).bindDataListener(listener);
    }

    public synchronized void unBindDataListener(YCDeviceDataListener listener) {
        // The listener argument is not checked: whatever listener the glucose device has is
        // unbound.
        if (mDevices.get(DfthDevice.GluDevice) != null) mDevices.get(DfthDevice.GluDevice).unBindDataListener();
    }

    /** 血氧仪（17）的数据交给该监听 */
    public synchronized void bindDataListener(DfthBoDeviceDataListener listener) {
        if (mDevices.get(DfthDevice.BoDevice) != null) ((DfthBoDevice) mDevices.get(DfthDevice.BoDevice)).bindDataListener(listener);
    }

    public synchronized void unBindDataListener(DfthBoDeviceDataListener listener) {
        if (mDevices.get(DfthDevice.BoDevice) != null) mDevices.get(DfthDevice.BoDevice).unBindDataListener();
    }
}
