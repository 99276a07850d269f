/*
 * Decodes the payload of command 225 into a Wi-Fi SSID, password and user ID, then passes them to
 * the listener bound through bindDataListener. That listener is separate from the constructor's
 * event listener and must be bound before parsing, or the decoded values are dropped.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.IParser;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;

public class ConfigClientCommandParser extends IParser {

    /**
     * Stays null until bindDataListener runs; while it is null, parsed fields are discarded.
     */
    private DfthConfigDeviceListener mListener;

    public ConfigClientCommandParser(CommandParser.ParserCommandEventListener listener) {
        super(listener);
    }

    public void bindDataListener(DfthConfigDeviceListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int parserCommand(short sequence, int commandID, int start,
            byte[] data) {
        switch (commandID) {
            case 225:
                // All three slots need data to hold at least start + 101 bytes. A shorter buffer
                // throws, the catch below swallows it, and no callback fires.
                try {
                    // The fields are three consecutive 32-byte slots starting at start + 5.
                    // trim() also removes the zero padding, since it strips chars at or below
                    // U+0020.
                    String ssid = new String(data, start + 5, 32, "utf-8")
                            .trim();
                    String pwd = new String(data, start + 5 + 32, 32, "utf-8")
                            .trim();
                    String userID = new String(data, start + 5 + 32 * 2, 32,
                            "utf-8").trim();

                    if (mListener != null) {
                        mListener.wifiConfig(ssid, pwd, userID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Returns 0 for every command ID, including unhandled ones and failed decodes.
        return 0;
    }

}
