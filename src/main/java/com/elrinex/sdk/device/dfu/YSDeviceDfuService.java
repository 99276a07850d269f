/*
 * DFU service started by YSDeviceDfuManage; its notification target activity and debug flag come
 * from SdkApp settings rather than fixed values.
 */
package com.elrinex.sdk.device.dfu;

import android.app.Activity;

import com.elrinex.sdk.Others.Utils.SdkApp;

import no.nordicsemi.android.dfu.DfuBaseService;

public class YSDeviceDfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return SdkApp.DFU_NOTIFICATION_CLASS;
    }


    @Override
    protected boolean isDebug() {
        return SdkApp.DFU_DEBUG;
    }
}
