/*
 * Sends SECG_GET_FILE_SIZE and resolves to the int stored under "fileSize", or null when no bundle
 * came back.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;

/**
 * 获取存储文件大小
 */
public class ECGGetSyncFileAction extends CommandAction<Integer> {

    public ECGGetSyncFileAction(ActionHandle handle) {
        super("获取存储文件大小", CommandCode.SECG_GET_FILE_SIZE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "fileSize" yields 0,
            // not null.
            callBackData(bundle == null ? null : bundle.getInt("fileSize"), "");
        }
    }
}
