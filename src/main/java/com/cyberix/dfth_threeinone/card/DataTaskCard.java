package com.cyberix.dfth_threeinone.card;

/**
 * 设备数据卡片，需要绑定具体的设备
 */
public class DataTaskCard<T> extends TaskCard<T> {
    /**
     * 绑定的设备
     */
    public String bindDevice;

    /**
     * 绑定时间
     */
    public long bindTime;

    /**
     * 是否是语音设备
     */
    public boolean isVoice;

    /**
     * 绑定设备名称
     */
    public String bindDeviceName;

    /**
     * 绑定设备版本
     */
    public String bindDeviceVersion;

}
