package com.elrinex.sdk.listener;

/**
 * T is the live data type and E is the result type delivered after measuring ends.
 */
public interface DfthDeviceDataListener<T,E> {
    /**
     * 动态数据
     *
     * @param data 数据>>>>数值，或者心电电压
     */
    void onDataChanged(T data);

    /**
     * 测量完毕后返回的数据
     *
     * @param result 结果数据
     */
    void onResultData(E result);

    /**
     * 电量变化
     *
     * @param battery 电量
     */
    void onBatteryChanged(float battery);

}
