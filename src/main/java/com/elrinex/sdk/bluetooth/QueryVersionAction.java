/*
 * Asks the device for its firmware version and passes back the version string with an empty error,
 * or an empty string with the stored error message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class QueryVersionAction extends CommandAction<String> {
    public QueryVersionAction(DeviceActionHandle handle) {
        super("查询固件版本号", CommandCode.QUERY_VERSION, handle, 2);
    }

    @Override
    public void response(Bundle data) {
        if (mHandle != null) {
            // Nothing is delivered once the handle has been dropped; the empty second argument
            // means no error.
            callBackData(data.getString("DeviceVersion"), "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData("", mErrorMessage);
    }
}
