package com.elrinex.sdk.config;

import java.io.Serializable;
import java.util.List;

/**
 * Field initializers act as defaults because Gson builds the object through the no-arg
 * constructor; values present in the JSON override them.
 */
public class DeviceConfig implements Serializable {
    //通过 macAddress 知道设备类型
    public List<Device> devices;
    //警告参数
    public WarnParameter parameter;
    //设备唤醒时间
    public long WakeUpCountTime = 180 * 1000;
    //app 亮屏和断开设备周期
    public long screenOnTime = 30 * 1000;
    //connectParam 是否全部设置
    public boolean allSetConnectParam = true;
    //部分设备打开，部分设备不打开，设备型号对应上 model 时按对应的 sdkVersion 开启或者关闭
    public List<SpecialDevice> specialDevices;

    /**
     * Lists stay null unless present in the config.
     */
    public List<Long> disconnectReconnectDeviceTimes;

    public boolean supportPrinter;

    public boolean https = false;

    public static class Device implements Serializable {
        public int type;
        public String macAddress;
        public String pairPassword;  //密码
    }

    public static class WarnParameter implements Serializable {
        //是否告警离开设备周围
        public boolean leaderOut;
        //设备低电量阈值
        public int deviceLowPower;
        //手机低电量阈值
        public int phoneLowPower;
        //设备信号强度
        public int deviceRssi;
    }

    public static class SpecialDevice implements Serializable {
        //默认 false
        public boolean isModel;
        //设备型号
        public String model;
        //false   isModel=true时有效
        public boolean openConnectParam;
        //默认 0  isModel=true时有效
        public int sdkVersion;
    }
}
