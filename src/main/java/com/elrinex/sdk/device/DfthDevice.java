/*
 * Defines the shared contract for the SDK's devices. It covers numeric device-type codes, the
 * connection state codes that InnerDfthDevice keeps in mState, and asynchronous DfthCall
 * operations for connecting, measuring and querying the version. A nested factory picks the
 * concrete class from the scanned type. Callers bind listeners and a user id first, then run
 * connect, startMeasure and stopMeasure through the returned calls.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.DeviceParamsConfig;

/**
 * 设备接口
 */

public interface DfthDevice<T extends DfthDeviceDataListener,E extends DeviceParamsConfig> {
    /**
     * Type codes are matched against ScanDeviceInfo.getDeviceType in the factory below. The values
     * are not contiguous, and a new code must not reuse an existing number or the factory branches
     * become ambiguous.
     */
    int Unknown = 0;           //未知或无效设备
    int Printer = 1;          //打印机设备
    int EcgDevice = 7;       //十二导设备
    int SingleDevice = 8; //单导设备
    int BpDevice = 6;       //血压设备

    int BoDevice = 17;
    int GluDevice = 16;        //血糖设备
    int YSSingleECGDevice = 32;//单导设备

    int StoreSingleDevice = 9; //单导存储式设备
    int WeightDevice = 18;

    //连接成功
    int CONNECTED = 10;
    //连接失败
    int DISCONNECTED = 11;
    //测量中
    int MEASURING = 12;

    //绑定数据监听器
    void bindDataListener(T listener);

    //绑定监听器
    void bindStateListener(DfthDeviceStateListener listener);

    //绑定测量用户ID
    void bindUserId(String userID);

    //连接设备
    DfthCall<Boolean> connect();

    DfthCall<Boolean> disconnect();

    DfthCall<Boolean> startMeasure();

    DfthCall<Boolean> stopMeasure();

    DfthCall<String> queryDeviceVersion();

    String getMacAddress();

    String getDeviceName();

    int getDeviceState();

    int getDeviceType();

    E getParamsConfig();

    void onDestory();

    void unBindDataListener();


    class Factoty {

        /**
         * Builds the concrete device from the same BluetoothDevice and scan info. Unknown,
         * Printer, WeightDevice and any unlisted code fall through to null, so callers must check
         * the result before use.
         */
        public static DfthDevice createDeviceByType(BluetoothDevice device,
                                                    ScanDeviceInfo info) {
            int type = info.getDeviceType();
            if (type == DfthDevice.EcgDevice) {
                return new RealDfthTwelveECGDevice(device,info);
            } else if (type == DfthDevice.SingleDevice) {
                return new RealDfthSingleDevice(device,info);
            } else if (type == DfthDevice.BpDevice) {
                return new RealDfthBPDevice(device,info);
            } else if (type == DfthDevice.StoreSingleDevice) {
                return new DfthStoreSingleECGDevice(device, info);
            } else if (type == DfthDevice.YSSingleECGDevice) {
                return new YSStoreSingleECGDevice(device, info);
            } else if(type == DfthDevice.GluDevice){
                return new RealYCGluDevice(device,info);
            }else if(type == DfthDevice.BoDevice){
                return new RealBoDevice(device,info);
            }
            return null;
        }

    }
}
