/*
 * A bound-device record kept as Gson JSON in preferences, one per device type, with the type
 * number as the key. create builds a new record and, when the stored record of the same type has
 * the same MAC address, carries over its LED state and bind time. save writes it back, replacing
 * whatever was stored for that type. The ORM annotations play no part in the preference path,
 * which relies on Gson's field reflection.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.google.gson.Gson;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;

public class BindedDevice implements Serializable {
    @Unique
    @Column(name = "deviceType")
    private int mDeviceType; // 设备类型
    @Column(name = "macAddress")
    private String mMacAddress; // 蓝牙MAC地址
    @Column(name = "deviceName")
    private String mDeviceName; // 设备名称
    @Column(name = "deviceVersion")
    private String mDeviceVersion; // 设备版本
    @Column(name = "deviceVersion")
    private long mBindTime; // 绑定时间
    @Column(name = "voiceDevice")
    private boolean isVoiceDevice = false; // 是否是语音设备
    private int mLedState = 0; //灯状态
    private int mHTransState = 0; //高度切换状态
    /**
     * Instances come only from create or from Gson deserialisation, which can use this private
     * no-arg constructor.
     */
    private BindedDevice(){}

    /**
     * 连接成功的设备记录，灯状态沿用同一设备之前的记录
     */
    public static BindedDevice create(int deviceType, String macAddress, String deviceName, String deviceVersion) {
        BindedDevice device = new BindedDevice();
        device.mDeviceType = deviceType;
        device.mMacAddress = macAddress;
        device.mDeviceName = deviceName;
        device.mDeviceVersion = deviceVersion;
        device.mBindTime = System.currentTimeMillis();
        // create only reads preferences. The caller must call save for the new record to be
        // stored.
        BindedDevice old = getBindedDevice(deviceType);
        // A different or null MAC gives a fresh record with the current time and LED state 0. Only
        // the LED state and bind time are carried over, so the height-switch state always starts
        // at 0.
        if (old != null && macAddress != null && macAddress.equals(old.mMacAddress)) {
            device.mLedState = old.mLedState;
            device.mBindTime = old.mBindTime;
        }
        return device;
    }

    /**
     * 以Gson JSON保存在偏好设置中，键为设备类型
     */
    public static BindedDevice getBindedDevice(int deviceType) {
        // Returns null when nothing is stored for this type.
        String json = PreferenceHandle.getString(String.valueOf(deviceType), null);
        return json == null ? null : new Gson().fromJson(json, BindedDevice.class);
    }

    public static void save(BindedDevice device) {
        // For example, device type 3 is stored under key "3", overwriting any earlier record of
        // that type.
        PreferenceHandle.putString(String.valueOf(device.mDeviceType), new Gson().toJson(device));
    }
    public int getDeviceType() {
        return mDeviceType;
    }
    public String getMacAddress() {
        return mMacAddress;
    }
    public String getDeviceName() {
        return mDeviceName;
    }
    public String getDeviceVersion() {
        return mDeviceVersion;
    }
    public long getBindTime() {
        return mBindTime;
    }
    public boolean isVoiceDevice() {
        return isVoiceDevice;
    }

    public int getLedState() {
        return mLedState;
    }

    public void setLedState(int ledState) {
        this.mLedState = ledState;
    }
    public int getHTransState() {
        return mHTransState;
    }

    public void setHTransState(int hTransState) {
        this.mHTransState = hTransState;
    }
}
