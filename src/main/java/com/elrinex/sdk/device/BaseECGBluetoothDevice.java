/*
 * Contract for an ECG Bluetooth device: it receives transmitted ECG data, a boolean status array
 * and warning parameters, and exposes its action handle, name, MAC address, user ID and ECG
 * config.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public interface BaseECGBluetoothDevice {
    public void onDataChanged(EcgDataTransmitted d);

    public void onLeaderStatusChanged(boolean[] result);

    public void warnParameter(WarnParameter mWarnParameter);

    public DeviceActionHandle getHandle();

    public String getDeviceName();

    public String getMacAddress();

    public String getUserId();

    public ECGParamsConfig getECGParamsConfig();
}
