/*
 * Callback for YSDeviceDfuManage: each DFU event arrives as a stage message, a percentage or an
 * error, tagged with the device being updated.
 */
package com.elrinex.sdk.device.dfu;

import com.elrinex.sdk.device.YSStoreSingleECGDevice;

public interface YSDeviceDfuMessageListener {
    public void onDfuMessage (YSStoreSingleECGDevice device, YSDeviceDfuMessage message);
    public void onDfuProgress(YSStoreSingleECGDevice device, int percent);
    public void onDfuError(YSStoreSingleECGDevice device, int error, int type, String message);
}
