/*
 * Declares a device connection handle: RSSI, raw byte writes, state and typed data listeners,
 * per-CommandCode listeners that receive a Bundle, disconnect, teardown and its CommandParser.
 */
package com.elrinex.sdk.handle;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

public interface ActionHandle<T> {

    int getRssi();

    void write(byte[] bytes);

    void bindStateChange(DfthDeviceStateListener listener);

    void bindDataChange(T t);

    void disconnect();

    void destory();

    CommandParser getParser();

    void bindEventListener(CommandCode code,CommandEventListener listener);

    void unBindStateChange(DfthDeviceStateListener listener);


    interface CommandEventListener{

        void response(Bundle bundle);
    }
}
