/*
 * Declares the SDK's device-lookup calls. Each method returns a DfthCall that yields one kind of
 * device when it runs, and each may throw DfthPermissionException before any call is returned. In
 * RealDfthDeviceFactory most methods check Bluetooth permission when they are called, and the scan
 * or the device creation waits until the returned call executes.
 */
package com.elrinex.sdk.device.factory;

import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthConfigDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.DfthStoreSingleECGDevice;
import com.elrinex.sdk.device.DfthTwelveECGDevice;
import com.elrinex.sdk.device.YCGluDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;

public interface DfthDeviceFactory {

    DfthCall<DfthBoDevice> getBoDevice(String macAddress) throws DfthPermissionException;

    /**
     * When scan is false, the Bluetooth scan is skipped and the device is built straight from
     * macAddress; the one-argument form passes true.
     */
    DfthCall<DfthBoDevice> getBoDevice(String macAddress, boolean scan) throws DfthPermissionException;

    DfthCall<DfthBpDevice> getBpDevice(String macAddress) throws DfthPermissionException;

    DfthCall<DfthTwelveECGDevice> getEcgDevice(String macAddress) throws DfthPermissionException;

    DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String macAddress) throws DfthPermissionException;

    /**
     * localBt is carried into the ScanDeviceInfo used for the scan; the one-argument form passes
     * 0.
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String macAddress, int localBt) throws DfthPermissionException;

    DfthCall<DfthStoreSingleECGDevice> getStoreSingleECGDevice(String macAddress) throws DfthPermissionException;

    DfthCall<YSStoreSingleECGDevice> getYSStoreSingleECGDevice(String macAddress) throws DfthPermissionException;

    DfthCall<DfthDevice> getDevice() throws DfthPermissionException;

    /**
     * connect becomes the scan info's connect method; the no-argument form leaves the default of
     * 100.
     */
    DfthCall<DfthDevice> getDevice(int connect) throws DfthPermissionException;

    DfthCall<DfthConfigDevice> getConfigDevice(String macAddress) throws DfthPermissionException;

    DfthCall<YCGluDevice> getGluDevice(String macAddress) throws DfthPermissionException;

    /**
     * @param macAdress
     * @param connect 使用何种连接方式连接心电设备
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDeviceAndConnectMethod(String macAdress, int connect) throws DfthPermissionException;

    /**
     *
     * @param deviceAdresses 设备mac地址，如果为null或者为空，则扫描任意设备
     * @param deviceType 设备类型，与设备地址一一对应
     */
    DfthCall<DfthDevice> getLeDevice(String[] deviceAdresses, int[] deviceType) throws DfthPermissionException;
}
