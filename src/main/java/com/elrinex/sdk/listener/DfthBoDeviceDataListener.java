package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

/**
 * 血氧设备监听
 */
public interface DfthBoDeviceDataListener extends DfthDeviceDataListener<BoData, BoResult> {

}
