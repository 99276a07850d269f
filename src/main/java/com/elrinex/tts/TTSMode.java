/*
 * Lists the alert prompts that TTSService maps to bundled WAV sound assets.
 */
package com.elrinex.tts;

public enum TTSMode {
    /**
     * 设备断开
     */
    DeviceDisconnect,
    DeviceLeaderOut,
    /**
     * 设备低电量
     */
    DeviceLowPower,
    /**
     * 手机低电量
     */
    PhoneLowPower,
    SPORT_HIGH
}
