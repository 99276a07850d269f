package com.elrinex.sdk.device;

import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;

/**
 * 单导设备接口
 */

public interface DfthSingleECGDevice<T extends DfthSingleDeviceDataListener> extends DfthECGDevice<T> {

    /**
     * Single-lead ECG device contract that adds LED control, battery query and auto-connect.
     */
    DfthCall<Boolean> controlECGLed(int ledFun);

    boolean isCanConnect();

    DfthCall<Integer> queryBattery();

    ECGDeviceAutoConnectAction startAutoConnect();

}
