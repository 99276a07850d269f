/*
 * Serializable ECG measurement settings. The defaults are written as minutes times 60 times 1000,
 * so 5 * 60 * 1000 gives 300000 for the trial length and 2 * 60 * 1000 gives 120000 for supplement
 * data.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;
import java.util.List;

public class ECGMeasureConfig implements Serializable {
    //设备长连和断联连续
    public boolean disconnectReconnect;
    //试测时长
    public long trialMeasureLength = 5 * 60 * 1000;
    //断联补测尝试和时长列表
    public List<String> checkIntervalTime;
    //数据补齐时间
    public long supplementData = 2 * 60 * 1000;
    //重新唤醒设备检查时间
    public long disconnetWakeUpCheckTime = 1000;
}
