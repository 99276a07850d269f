package com.elrinex.sdk.device;

import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.GluParamsParamsConfig;
import com.elrinex.sdk.model.glu.GluResult;

public interface YCGluDevice extends DfthDevice<YCDeviceDataListener, GluParamsParamsConfig> {

  /**
   * status becomes the pre-status stored on the given result.
   */
  void updatePreStatus(GluResult result, int status);
}
