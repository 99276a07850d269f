/*
 * Wraps one connected BluetoothDevice. Raw bytes pass through parse into
 * ConfigServerCommandParser, which calls back event, contains and remove on this object. event
 * hands the response to the listener bound for that code and removes it, so each binding answers
 * once. mParent and mDataListener are only stored here for callers to read.
 */
package com.elrinex.sdk.handle;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ConfigServerCommandParser;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 中心设备上一个已连接的外设：解析它发来的数据，把应答交给按命令码绑定的监听（一次性）。
 */
public class SingleHandle implements CommandParser.ParserCommandEventListener {
    private final BluetoothDevice mDevice;
    private final CentralDeviceActionHandle mParent;
    private final ConfigServerCommandParser mParser;
    /**
     * A synchronized map lets binding and dispatch come from different threads. It holds one
     * listener per code, so binding the same code again replaces the earlier listener.
     */
    private final Map<CommandCode, ActionHandle.CommandEventListener> mListeners =
            Collections.synchronizedMap(new HashMap<CommandCode, ActionHandle.CommandEventListener>());
    private DfthCentralDeviceListener mDataListener;

    public SingleHandle(BluetoothDevice device, CentralDeviceActionHandle parent) {
        mDevice = device;
        mParent = parent;
        // The parser reports decoded commands back to this instance.
        mParser = new ConfigServerCommandParser(this);
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public CentralDeviceActionHandle getParent() {
        return mParent;
    }

    public void bindDataListener(DfthCentralDeviceListener listener) {
        mDataListener = listener;
    }

    public DfthCentralDeviceListener getDataListener() {
        return mDataListener;
    }

    public void bindListener(CommandCode code, ActionHandle.CommandEventListener listener) {
        mListeners.put(code, listener);
    }

    public void parse(byte[] data, int offset, int length) {
        // The parser takes an end index, not a length: offset 4 and length 10 pass the range 4 to
        // 14.
        mParser.parse(data, offset, offset + length);
    }

    @Override
    public void event(CommandCode code, Bundle bundle) {
        // Removing before calling makes each binding one-shot. A repeated response with no new
        // binding is dropped, and the listener may rebind the same code from inside response.
        ActionHandle.CommandEventListener listener = mListeners.remove(code);
        if (listener != null) {
            listener.response(bundle);
        }
    }

    @Override
    public boolean contains(CommandCode code) {
        // Lets the parser ask whether anyone is still waiting for a code.
        return mListeners.containsKey(code);
    }

    @Override
    public boolean remove(CommandCode code) {
        return mListeners.remove(code) != null;
    }
}
