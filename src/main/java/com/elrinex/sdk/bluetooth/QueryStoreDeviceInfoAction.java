/*
 * Queries device information; the response bundle's info entry is cast to DeviceBaseInfo and
 * delivered, and a null bundle produces no callback here.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;

/**
 * 查询ECG设备信息
 */
public class QueryStoreDeviceInfoAction extends CommandAction<DeviceBaseInfo> {

    public QueryStoreDeviceInfoAction(ActionHandle handle) {
        super("查询设备信息", CommandCode.QUERY_DEVICE_INFO, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (bundle != null) {
            callBackData((DeviceBaseInfo) bundle.getSerializable("info"), "");
        }
    }
}
