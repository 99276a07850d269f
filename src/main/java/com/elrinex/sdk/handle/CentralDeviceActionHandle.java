/*
 * Declares paired operations for one device or for every connected device (disconnect, write,
 * listener binding), plus the lifecycle calls destory and isListen and a listener for
 * central-device data.
 */
package com.elrinex.sdk.handle;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

/**
 * 中心设备（手机作 GATT 服务端）的句柄，管理所有连上来的设备。
 */
public interface CentralDeviceActionHandle {

    void disconnectAllConnected();

    void disconnect(BluetoothDevice device);

    void writeAllDevice(byte[] bytes);

    void write(BluetoothDevice device, byte[] bytes);

    void bindEventListener(BluetoothDevice device, CommandCode code, ActionHandle.CommandEventListener listener);

    /** 给所有已连接设备绑定同一个应答监听。 */
    void bindEventListener(CommandCode code, ActionHandle.CommandEventListener listener);

    void destory();

    boolean isListen();

    void bindListener(DfthCentralDeviceListener listener);
}
