/*
 * Sends SECG_MARK_UPLOADED and reports true on any response, whatever the bundle holds. onTimeout
 * is overridden so a timeout delivers false with the current error message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 标记数据已上传
 */
public class ECGMarkUploadedAction extends CommandAction<Boolean> {

    public ECGMarkUploadedAction(ActionHandle handle) {
        super("标记数据已上传", CommandCode.SECG_MARK_UPLOADED, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, mErrorMessage);
    }
}
