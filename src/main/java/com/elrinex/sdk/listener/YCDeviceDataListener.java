package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.glu.GluResult;

/**
 * 血糖仪监听
 */
public interface YCDeviceDataListener extends DfthDeviceDataListener<GluResult,GluResult> {
}
