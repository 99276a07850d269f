package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

/**
 * ECG devices all use ECGParamsConfig. startMeasure(long) adds a timed start alongside the plain
 * startMeasure().
 */
public interface DfthECGDevice<T extends DfthDeviceDataListener>
        extends DfthDevice<T, ECGParamsConfig> {
    /**
     * 启动定时测量
     *
     * @param time 定时测量时间
     * @return 操作成功 true, 操作失败 false
     */
    public DfthCall<Boolean> startMeasure(long time);

    /**
     * 终止定时测量
     *
     * @return 操作成功 true, 操作失败 false
     */
    public DfthCall<Boolean> stopAfterStart();

    /**
     * 是否是短时间内断开连接
     */
    public boolean isReconnect();

    /**
     * 心率
     */
    public int getHeartRate();
}
