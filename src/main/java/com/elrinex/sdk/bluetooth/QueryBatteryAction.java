/*
 * Sends BATTERY_QUERY and resolves to the int under "battery", or null when no bundle came back.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 查询设备电量
 */
public class QueryBatteryAction extends CommandAction<Integer> {

    public QueryBatteryAction(ActionHandle handle) {
        super("查询设备电量", CommandCode.BATTERY_QUERY, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "battery" reports 0.
            callBackData(bundle == null ? null : bundle.getInt("battery"), "");
        }
    }
}
