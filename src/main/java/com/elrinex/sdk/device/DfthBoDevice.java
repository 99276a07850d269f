/*
 * Specializes DfthDevice with DfthBoDeviceDataListener and BoParamConfig as type arguments, adding
 * no members.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.BoParamConfig;

public interface DfthBoDevice extends DfthDevice<DfthBoDeviceDataListener, BoParamConfig> {
}
