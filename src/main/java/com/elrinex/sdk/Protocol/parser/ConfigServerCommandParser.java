/*
 * Turns the device's reply to command 226 into a WIFI_CONFIG event. The event's Bundle carries the
 * reply's status byte under config_recv and is sent through the base class's event listener.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.IParser;

public class ConfigServerCommandParser extends IParser{

    public ConfigServerCommandParser(CommandParser.ParserCommandEventListener listener){
        super(listener);
    }
    @Override
    protected int parserCommand(short sequence, int commandID, int start, byte[] data) {
        switch (commandID) {
            case 226:
                // Java bytes are signed, so a raw 0xFF reaches the Bundle as -1.
                byte result = data[start + 5];
                Bundle b = new Bundle();
                b.putInt("config_recv", result);
                mCommandEventListener.event(CommandCode.WIFI_CONFIG, b);
                break;
        }

        return 0;
    }
}
