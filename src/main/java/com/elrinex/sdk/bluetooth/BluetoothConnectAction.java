/*
 * Abstract base for connecting to a device over a Bluetooth transport. Subclasses supply connect,
 * disconnect and write. They call createHandle once the link is ready, and onDataChange and
 * onStateChange as data and state arrive. createHandle builds an inner handle that owns a protocol
 * parser chosen by device type, routes parsed events to one-shot listeners keyed by command code,
 * and passes state changes to bound listeners. The handle's writes and disconnects go back to the
 * subclass, and the action's timeout is 15 seconds.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Constant.DfthDeviceState;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BluetoothConnectAction extends Action<InnerDfthDevice, DeviceActionHandle> {
       /**
        * Selects which CommandParser createParser builds for the handle.
        */
       protected int mDeviceType;
    public BluetoothConnectAction(String title, InnerDfthDevice mInputData, int deviceType) {
        super(title, 15000, mInputData);
        mDeviceType = deviceType;
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }
        connect();
    }

    /**
     * Subclasses call this once connected; it stores the handle as the action's result and
     * delivers it. initHandle runs inside the handle constructor, before the handle is delivered.
     */
    protected void createHandle() {
        mReturnData = new InnerHandle();
        callBackData(mReturnData, "");

    }

    /**
     * Must only be called after createHandle has set mReturnData to the handle.
     */
    protected void onStateChange(int newState) {
        ((InnerHandle) mReturnData).onStateChange(newState);
    }

    /**
     * Same precondition as onStateChange: mReturnData must already hold the handle.
     */
    protected void onDataChange(byte[] data, int length) {
        ((InnerHandle) mReturnData).onDataChange(data, length);
    }

    @Override
    protected void destroy() {

    }
    protected abstract void write(byte[] data);
    protected abstract void initHandle();
    protected abstract void connect();
    protected abstract void disconnect();
    /**
     * Subclasses that read no signal strength report 0.
     */
    protected int getRssi(){
        return 0;
    }

    /**
     * 请求更大的传输单元与更快的 PHY；只有 BLE 连接需要，默认不做任何事。
     */
    protected void requestMaxTransfer() {
    }


    private class InnerHandle implements DeviceActionHandle, DfthDeviceStateListener, CommandParser.ParserCommandEventListener {

        private CommandParser mParser;
        private Map<CommandCode, CommandEventListener> mListeners = Collections.synchronizedMap(new HashMap<CommandCode, CommandEventListener>());
        private List<DfthDeviceStateListener> mStateListeners = Collections.synchronizedList(new ArrayList<DfthDeviceStateListener>());

        public InnerHandle() {
            // The parser reports protocol events to this handle and also sends it state changes
            // through bindStateListener, so states the parser detects pass through onStateChange
            // below.
            mParser = CommandParser.createParser(mDeviceType, this);
            mParser.bindStateListener(this);
            initHandle();
        }

        @Override
        public int getRssi() {
            return BluetoothConnectAction.this.getRssi();
        }

        @Override
        public void bindDataChange(DfthDeviceDataListener listener) {
            mParser.bindDataListener(listener);
        }

        @Override
        public void bindEventListener(CommandCode code, CommandEventListener listener) {
            mListeners.put(code, listener);
        }

        @Override
        public void bindStateChange(DfthDeviceStateListener listener) {
            mStateListeners.add(listener);
        }

        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {
            synchronized (this) {
                mStateListeners.remove(listener);
            }
        }

        @Override
        public void disconnect() {
            // After this the parser is gone, so onDataChange drops further data and getParser
            // returns null.
            if (mParser != null) {
                mParser.bindDataListener(null);
            }
            mParser = null;
            BluetoothConnectAction.this.disconnect();
        }

        void onDataChange(byte[] data, int length) {
            // Null after disconnect, destory, or a LESS_DATA_DISCONNECT state.
            if (mParser == null) {
                return;
            }
            try {
                mParser.parse(data, 0, length);
            } catch (Exception e) {
                Logger.e(e.getMessage());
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
        public void event(CommandCode command, Bundle bundle) {
            if (command.equals(CommandCode.GET_BACK_DATA)) {
                // The reply command built from the bundle's "get_back_data" short is written to
                // the device before listeners are looked up.
                write(command.getCommandBytes(bundle.getShort("get_back_data")));
            }
            // Listeners are one-shot: each is removed before it responds, so a listener that
            // expects more replies (a file transfer's progress) can bind itself again.
            CommandEventListener listener = mListeners.remove(command);
            if (listener != null) {
                listener.response(bundle);
            }
        }

        @Override
        public void onStateChange(int newState) {
            synchronized (this) {
                // LESS_DATA_DISCONNECT is not forwarded to listeners. It disconnects this handle
                // and then holds the handle lock for 300 ms, so unBindStateChange and other state
                // calls wait out that pause.
                if (newState == DfthDeviceState.LESS_DATA_DISCONNECT) {
                    mParser = null;
                    disconnect();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Listeners are called on a copy of the list, so one that unbinds itself
                    // during its callback does not affect the loop; null entries are skipped.
                    for (DfthDeviceStateListener mStateListener : new ArrayList<>(mStateListeners)) {
                        if (mStateListener != null) {
                            mStateListener.onStateChange(newState);
                        }
                    }
                }
            }
        }

        @Override
        public void write(byte[] data) {
            // Goes straight to the subclass transport; the handle adds no chunking or queuing.
            BluetoothConnectAction.this.write(data);
        }

        @Override
        public void destory() {
            mParser = null;
        }


    }
}
