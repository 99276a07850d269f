/*
 * Manages one central listening server through a CentralDeviceActionHandle. startListener creates
 * it, wifiConfig and bindListener use it, and stopListener destroys it. The single mHandle field
 * is the only shared state, so wifiConfig fails and bindListener does nothing until startListener
 * has produced a handle.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.bluetooth.CentralServerStartAction;
import com.elrinex.sdk.bluetooth.WifiConfigAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

public class InnerDfthCentralDevice implements DfthCentralDevice {

    private CentralDeviceActionHandle mHandle;

    @Override
    public DfthCall<Boolean> startListener() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult result =
                        DispatchUtils.perfromSyncAction(new CentralServerStartAction(InnerDfthCentralDevice.this));
                if(result.getReturnData() != null){
                    CentralDeviceActionHandle handle = (CentralDeviceActionHandle) result.getReturnData();
                    // A new handle replaces the old one, which is destroyed unless the action
                    // returned the same instance. When no handle comes back the old one is kept,
                    // so the result is still true: a failed restart while the first server lives
                    // returns true with the error message.
                    if(mHandle != null && mHandle != handle){
                        mHandle.destory();
                    }
                    mHandle = handle;
                }
                return new DfthResult<>(mHandle != null,result.getErrorMessage());
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopListener() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Always succeeds, also when nothing was started.
                if(mHandle != null){
                    mHandle.destory();
                }
                mHandle = null;
                return new DfthResult<>(true,"");
            }
        };
    }

    /**
     * 把 Wi-Fi 名称、密码与接入 id 发给所有已连接的设备，等设备应答。
     */
    @Override
    public DfthCall<Boolean> wifiConfig(final String ssid, final String password, final String accessId) {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                if (mHandle == null) {
                    return new DfthResult<>(false, "未启动监听");
                }
                return DispatchUtils.perfromSyncAction(new WifiConfigAction(mHandle, new String[]{ssid, password, accessId}));
            }
        };
    }

    @Override
    public void bindListener(DfthCentralDeviceListener listener) {
        // Binds only to the current handle, so call this after startListener; a handle from a
        // later startListener does not receive it.
        if(mHandle != null){
            mHandle.bindListener(listener);
        }
    }
}
