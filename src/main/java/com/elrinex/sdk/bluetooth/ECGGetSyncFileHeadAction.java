/*
 * Sends SECG_GET_FILE_HEAD and resolves to the byte array stored under "head" in the response
 * bundle.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 获取存储文件头
 */
public class ECGGetSyncFileHeadAction extends CommandAction<byte[]> {

    public ECGGetSyncFileHeadAction(ActionHandle handle) {
        super("获取存储文件头", CommandCode.SECG_GET_FILE_HEAD, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Bundle.getByteArray returns null for a missing key, so a missing field and a missing
            // bundle look the same.
            callBackData(bundle == null ? null : bundle.getByteArray("head"), "");
        }
    }
}
