package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;

/**
 * Twelve-lead ECG device. It adds turning SSC on and off to the ECG contract.
 */
public interface DfthTwelveECGDevice extends DfthECGDevice<DfthTwelveDeviceDataListener> {

    /**
     * 开启SSC
     *
     * @return 操作成功 true, 操作失败 false
     */
    DfthCall<Boolean> openSSC();

    /**
     * 关闭SSC
     *
     * @return 操作成功 true, 操作失败 false
     */
    DfthCall<Boolean> stopSSC();
}
