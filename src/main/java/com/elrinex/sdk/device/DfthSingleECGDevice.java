/*
 * Declares the single-lead ECG device contract on top of DfthECGDevice, adding LED control, a
 * battery query, a connectability check and an auto-connect starter.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;

/**
 * 单导设备接口
 */

public interface DfthSingleECGDevice<T extends DfthSingleDeviceDataListener> extends DfthECGDevice<T> {

    DfthCall<Boolean> controlECGLed(int ledFun);

    boolean isCanConnect();

    DfthCall<Integer> queryBattery();

    ECGDeviceAutoConnectAction startAutoConnect();

    /**
     * 设置设备端算法参数（增益倍数、实时心率算法开关等），传给测量场景。
     */
    void setECGAlgorithmPara(int algorithmVersion, boolean open, boolean isSetAfb, boolean isSetLab, int level);

}
