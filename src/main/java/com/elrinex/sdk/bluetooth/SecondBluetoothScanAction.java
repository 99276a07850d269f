/*
 * Scans for devices through the serial Bluetooth link on /dev/ttyHSL0 at 460800 baud and returns
 * that link when a matching device is found. perform configures the link, opens it if needed,
 * drops any previous connection, registers this action as listener and starts a scan. Scan
 * responses are split into text lines, each line holding the device marker gives a name and a MAC,
 * and doDevice decides whether that device matches the ScanDeviceInfo input. destroy stops the
 * scan and detaches the listener.
 */
package com.elrinex.sdk.bluetooth;

import android.text.TextUtils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.Protocol.parser.CommandCreator;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.watch.SecondBluetoothDevice;
import com.elrinex.watch.SecondDataListener;
import com.elrinex.watch.protocol.WatchResponse;
import com.elrinex.watch.protocol.WatchResponseType;

public class SecondBluetoothScanAction extends Action<ScanDeviceInfo,SecondBluetoothDevice> implements SecondDataListener {

    public SecondBluetoothScanAction(ScanDeviceInfo info) {
        // The scan time held in ScanDeviceInfo becomes this action's time.
        super("蓝牙扫描任务",info.getScanTime(),info);
    }

    public SecondBluetoothScanAction(ScanDeviceInfo info,long time) {
        super("蓝牙扫描任务", time,info);
    }

    @Override
    protected void perform() {
        //config necessary info to the watch bluetooth
        SecondBluetoothDevice device=SecondBluetoothDevice.getDefaultDevice("/dev/ttyHSL0",460800);
        // The link is configured with the debug flag, SdkApp timing values and the context before
        // it is opened.
        SecondBluetoothDevice.setConfig(DfthSDKManager.getManager().getConfig().isDebugEnable(),SdkApp.WAKE_UP_TIME,SdkApp.GET_TIME,SdkApp.CONNECTED_TIME, SdkApp.getContext());
        try {
            //不存在直接回调
            if (this.mInputData == null) {
                callBackData(null,"打开串口失败");
                return;
            }
            //设备未打开
            if(!device.isOpen()){
                device.open();
                // open can return without the link being open, so the state is checked again and
                // the action fails if it is still closed.
                if(!device.isOpen()){
                    callBackData(null,"蓝牙未打开");
                    return;
                }
            }
            device.send(CommandCreator.disConnectedDeviceAddress());//断开之前的连接
            Thread.sleep(100);
            // As in the connect action, the listener is bound after the pause, just before the
            // scan command is sent.
            device.setDataListener(this);
            device.send(CommandCreator.startScanDev());

        } catch (Exception e) {
            e.printStackTrace();
            this.callBackData(null,"打开串口失败");
        }
    }

    @Override
    protected void destroy() {
        SecondBluetoothDevice device=SecondBluetoothDevice.getDefaultDevice("/dev/ttyHSL0",460800);
        // Stopping the scan and clearing the listener keeps later responses from reaching this
        // action.
        device.send(CommandCreator.stopScanDev());
        device.setDataListener(null);
    }

    @Override
    public void onDataReceived(WatchResponse response) {
        // Only scan responses are handled, and nothing more after the action has stopped.
        if (response.getType() != WatchResponseType.WATCH_SCAN_DEV_RESPONSE||mStop) {
            return;//只在扫描情况下接收
        }
        String value=response.toString();
        // Text before the first "$" is dropped, and the rest is split into lines on CRLF.
        value=value.substring(value.indexOf("$"),value.length());
        String[] datas=value.split("\r\n");

        for(String val:datas){
            //只处理包含设备标识的行
            if(val.contains("TKECGH01")){
                // After the first four characters are dropped, a line of the form a:b:c gives b as
                // the device name and c as the MAC string.
                val=val.substring(4,val.length());
                String deviceName = val.split(":")[1];
                String mac = val.split(":")[2];
                this.doDevice(deviceName,StringUtils.transStringToMac(mac));
            }
        }
    }

    private void doDevice(String deviceName,String mac){
        if(mStop){
            return;
        }
        if(TextUtils.isEmpty(deviceName)){
            return;
        }
        if (TextUtils.isEmpty(mac)){
            return;
        }

        //如果是重新连接，只需要回调成功
        if (mac.equalsIgnoreCase(this.mInputData.getMacAddress())) {
            this.mReturnData=SecondBluetoothDevice.getDefaultDevice("/dev/ttyHSL0",460800);
            callBackData(mReturnData,"");
            return;
        }
        //如果设备已经有mac地址了，表示连接过了
        if (!TextUtils.isEmpty(mInputData.getMacAddress())) {
            return;
        }
        //是否是指定设备
        int type = SupportedDevice.getDeviceTypeByName(deviceName);
        // A name that SupportedDevice does not recognize maps to type 0 and is skipped.
        if (type == 0) {
            return;
        }
        //不确定设备,配置不指定，扫描指定
        if (mInputData.getDeviceType() == 0 || mInputData.getDeviceType() == type) {
            mInputData.setDeviceType(type);
            mInputData.setMacAddress(mac);

            this.mReturnData=SecondBluetoothDevice.getDefaultDevice("/dev/ttyHSL0",460800);
            callBackData(mReturnData,"");
        }
    }
}
