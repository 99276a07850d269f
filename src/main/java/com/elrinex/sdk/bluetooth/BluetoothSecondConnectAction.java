/*
 * Connects to one device over the SecondBluetoothDevice link and returns a handle for it once the
 * link reports success. perform opens the link if it is closed, sends a disconnect command,
 * pauses, registers this action as the data listener and sends a connect command for the MAC
 * address. From then on onDataReceived drives everything: a success response creates an
 * InnerHandle and delivers it, data responses go into that handle's parser, and a disconnect
 * response reports failure and tells the handle's state listeners. InnerHandle holds the link, a
 * SecondECGCommandParser, one-shot command listeners keyed by CommandCode and a list of state
 * listeners.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.CommandCreator;
import com.elrinex.sdk.Protocol.parser.SecondECGCommandParser;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.watch.SecondBluetoothDevice;
import com.elrinex.watch.SecondDataListener;
import com.elrinex.watch.protocol.WatchResponse;
import com.elrinex.watch.protocol.WatchResponseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result is not produced inside perform, which only sends commands; callBackData is reached
 * later from onDataReceived, or directly when the device is missing or sending fails.
 */
public class BluetoothSecondConnectAction extends Action<SecondBluetoothDevice,DeviceActionHandle> implements SecondDataListener {
    private String mMacAddress;
    private int mDeviceType;

    public BluetoothSecondConnectAction(SecondBluetoothDevice device,String mac,int type) {
        super("", 15000, device);
        this.mMacAddress=mac;
        this.mDeviceType=type;
    }
    @Override
    protected void perform() {
        // With no device there is nothing to send on, so the action fails at once with an error
        // message.
        if (mInputData == null) {
            callBackData(null,"设备不存在");
            return;
        }
        connect();
    }

    private void connect(){
        try {
            if(!this.mInputData.isOpen()){
                this.mInputData.open();
            }
            // The old link is dropped before the new connect, and the listener is bound only after
            // the 500 ms pause, so this action starts receiving responses just before its own
            // connect command goes out.
            this.mInputData.send(CommandCreator.disConnectedDeviceAddress());//断开之前的连接
            Thread.sleep(500);
            this.mInputData.setDataListener(this);
            // The stored MAC goes through StringUtils.transMacToString before it is placed in the
            // command.
            this.mInputData.send(CommandCreator.connectDevByMac(StringUtils.transMacToString(mMacAddress)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from open, send or the sleep ends the action as a failed connection.
            callBackData(null,"连接失败");
        }
    }

    @Override
    public void onDataReceived(WatchResponse response) {
        //连接完成
        if (response.getType() == WatchResponseType.WATCH_CONNECT_DEV_SUCCESS) {
            // A new InnerHandle is built on every success response and replaces any earlier
            // mReturnData.
            this.mReturnData=new InnerHandle(this.mInputData);
            callBackData(this.mReturnData,"");
        }
        //接收到数据,处理数据
        else if (response.getType() == WatchResponseType.WATCH_DFTH_RESPONSE) {
            ((InnerHandle)this.mReturnData).onDataChange(response.getDatas(), response.length());
        }
        //连接失败
        else if (response.getType() == WatchResponseType.WATCH_DEV_DISCONNECT) {
            // Failure is reported first; only if a handle was already delivered is a disconnect
            // command sent and DISCONNECTED passed to its state listeners.
            this.callBackData(null,"连接失败");
            if(this.mReturnData!=null){
                this.mReturnData.disconnect();
                ((InnerHandle)this.mReturnData).onStateChange(DfthDevice.DISCONNECTED);
            }
        }
    }

    private class InnerHandle implements DeviceActionHandle,DfthDeviceStateListener, CommandParser.ParserCommandEventListener {
        private SecondECGCommandParser mParser;
        private SecondBluetoothDevice mDevice;
        //判断等待结果返回与实际的结果返回是否匹配的
        private Map<CommandCode,CommandEventListener> mListeners = Collections.synchronizedMap(new HashMap());
        /**
         * The constructor gives the parser this handle for command events, and the state listener
         * binding routes parser state changes to the listeners held here.
         */
        private List<DfthDeviceStateListener> mStateListeners= Collections.synchronizedList(new ArrayList<>());
        public InnerHandle(SecondBluetoothDevice device){
            mDevice=device;
            // The parser reports commands through event() and state through onStateChange.
            // HAND_SHOCK_OK is set before the state listener is bound.
            this.mParser = new SecondECGCommandParser(this);
            this.mParser.setState(CommandParser.HAND_SHOCK_OK);
            this.mParser.bindStateListener(this);
        }

        @Override
        public void bindDataChange(DfthDeviceDataListener listener) {
            // Only twelve-lead data listeners reach the parser; a listener of any other type is
            // ignored without error.
            if(listener instanceof DfthTwelveDeviceDataListener){
                mParser.bindDataListener((DfthTwelveDeviceDataListener)listener);
            }
        }

        @Override
        public void bindEventListener(CommandCode key, CommandEventListener listener) {
            // The map holds one listener per code, so binding a second listener for the same code
            // replaces the first.
            mListeners.put(key,listener);
        }

        @Override
        public void bindStateChange(DfthDeviceStateListener listener) {
            // This lock is the same one onStateChange holds, so adding or removing a listener
            // cannot interleave with a notification pass.
            synchronized (this) {
                this.mStateListeners.add(listener);
            }
        }

        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {

            synchronized (this) {
                this.mStateListeners.remove(listener);
            }
        }

        @Override
        public void write(byte[] bytes) {
            mDevice.send(bytes);
        }

        @Override
        public void disconnect() {
            this.mDevice.send(CommandCreator.disConnectedDeviceAddress());
        }

        @Override
        public void destory() {
            // After this, onDataChange returns early and getParser returns null, so incoming data
            // is dropped.
            this.mParser=null;
        }

        @Override
        public int getRssi() {
            // No signal strength is read over this link, so the value is always 0.
            return 0;
        }

        void onDataChange(byte[] datas, int length) {
            if (mParser == null) {
                return;
            }

            try {
                Logger.e("SDK开始处理数据--->" +length);
                // A positive return means the parser accepted a frame; only then is the parsed ECG
                // data fetched and passed to the bound data listener, if there is one.
                int len = mParser.parse(datas, 0, length);
                if (len > 0) {
                    Logger.e("SDK正确处理数据--->" +length);
                    EcgDataTransmitted ecgData = mParser.getData();
                    if(mParser.getDeviceDataListener()!=null){
                        mParser.getDeviceDataListener().onDataChanged(ecgData);
                    }
                } else {
                    Logger.e("SDK错误处理数据--->" +length);
                }
            } catch (Exception e) {
                // Parse errors are logged and swallowed so they do not reach the link's data
                // callback.
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void onStateChange(int state){
            synchronized (this) {
                // The loop runs over a copy, so a listener that unbinds itself inside its callback
                // does not modify the list being iterated.
                for (DfthDeviceStateListener listener : new ArrayList<>(mStateListeners)) {
                    if (listener != null) {
                        listener.onStateChange(state);
                    }
                }
            }
        }

        @Override
        public CommandParser getParser() {
            return mParser;
        }

        @Override
        public boolean contains(CommandCode code) {
            return mListeners.containsKey(code);
        }

        @Override
        public boolean remove(CommandCode code) {
            return mListeners.remove(code) != null;
        }

        @Override
        public void event(CommandCode key, Bundle bundle) {
            if (key.equals(CommandCode.GET_BACK_DATA)) {
                // A GET_BACK_DATA event is answered by writing back the command built from the
                // bundle's short value, before any waiting listener is called.
                write(key.getCommandBytes(bundle.getShort("get_back_data")));
            }
            if (mListeners.containsKey(key)) {
                // Each listener receives one response and is then removed, so a caller expecting
                // another response for the same code must bind again.
                mListeners.get(key).response(bundle);
                mListeners.remove(key);
            }
        }
    }

}
