/*
 * Implements a Bo device on top of InnerDfthDevice with a lighter connect that skips the base's
 * handshake, version query and LED steps. The device binds itself as both state and data listener
 * on the action handle, so every reading passes through it. Each BoData goes to the app listener
 * on the main thread and, when the config enables processing, is fed to BoDataProcessAction
 * together with the running BoResult. A DISCONNECTED state closes out that result and reports it
 * through onResultData.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BoDataProcessAction;
import com.elrinex.sdk.bluetooth.connect.BleBoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.BoParamConfig;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

public class InnerBoDevice extends InnerDfthDevice<DfthBoDeviceDataListener> implements DfthDeviceStateListener, DfthBoDeviceDataListener {

    /**
     * Running result of the current session; it is created only in doConnectSuccess and only when
     * processing is enabled, otherwise it stays null.
     */
    private BoResult mResult;
    private BoParamConfig mConfig;

    public InnerBoDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device,deviceInfo);
        // The config is keyed by the MAC taken from the scan info, not from mDevice.
        this.mConfig = new BoParamConfig(mDeviceInfo.getMacAddress());
    }


    @Override
    public DfthCall<Boolean> startMeasure() {
        // Succeeds at once without sending anything to the device; readings reach onDataChanged
        // whether or not this is called.
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return new DfthResult<>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return new DfthResult<>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Clearing mHandle drops the closed link; this method does not itself change
                // mState, which connect checks before allowing a new connection.
                if (mHandle != null) {
                    mHandle.disconnect();
                    mHandle = null;
                }
                return new DfthResult<>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> connect() {
        // Only a DISCONNECTED device may connect; unlike the base, a measuring device gets the
        // same "already connected" message.
        if (DfthDevice.DISCONNECTED != mState) {
            return createCallByErrorMessage(false, "设备已连接");
        }
        return (new SimpleDfthCall<Boolean>() {
            public DfthResult<Boolean> execute() {
                BleBoConnectAction action = new BleBoConnectAction(InnerBoDevice.this, getDeviceType());
                this.mCancell = action;
                // Blocks until BleBoConnectAction finishes; its return data is the new handle, or
                // null when the link could not be opened.
                DfthResult result = DispatchUtils.perfromSyncAction(action);
                InnerBoDevice.this.mHandle = (DeviceActionHandle) result.getReturnData();
                // A cancel during connecting tears down any handle obtained, so no link is left
                // open.
                if(isCancelled()) {
                    if(InnerBoDevice.this.mHandle != null) {
                        InnerBoDevice.this.mHandle.disconnect();
                        InnerBoDevice.this.mHandle.destory();
                        InnerBoDevice.this.mHandle = null;
                    }

                    return this.cancelResult();
                } else {
                    String msg = result.getErrorMessage();
                    if(InnerBoDevice.this.mHandle != null) {
                        // The config gets the device type and this object is bound as data and
                        // state listener before CONNECTED is announced.
                        InnerBoDevice.this.getConfig().setDeviceType(InnerBoDevice.this.getDeviceType());
                        InnerBoDevice.this.innerBindDataListener();
                        InnerBoDevice.this.mHandle.bindStateChange(InnerBoDevice.this);
                        InnerBoDevice.this.onStateChange(DfthDevice.CONNECTED);
                    }

                    // Runs even when no handle was obtained, so a failed connect still closes out
                    // any previous result and, with processing on, starts a new one.
                    InnerBoDevice.this.doConnectSuccess();
                    // Success is simply whether a handle exists. The error code is always 0 here,
                    // and msg comes from the connect action.
                    DfthResult result1 = new DfthResult<>(InnerBoDevice.this.mHandle != null,msg);
                    result1.setErrorCode(0);
                    return result1;
                }
            }
        });
    }

    /**
     * With processing on and a previous result present, BoDataProcessAction first runs on it with
     * null data. A fresh BoResult stamped with the current time then replaces it. Example: a
     * second connect finalizes the first session's result before the new session starts.
     */
    private void doConnectSuccess(){
        if(mConfig.isProcess()){
            if(mResult != null){
                new BoDataProcessAction(mConfig,null,mResult,this).run();
            }
            mResult = new BoResult();
            mResult.setMeasureStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void innerBindDataListener() {
        if(mHandle != null){
            mHandle.bindDataChange(this);
        }
    }

    @Override
    protected DeviceParamsConfig getConfig() {
        return mConfig;
    }

    @Override
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    @Override
    public DeviceActionHandle getHandle() {
        return mHandle;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getDeviceName() {
        return mDevice.getName();
    }

    @Override
    public String getMacAddress() {
        return mDevice.getAddress();
    }


    @Override
    public void onDataChanged(BoData data) {
        // The app listener runs later on the main thread, while processing runs on the calling
        // thread right after posting.
        DispatchUtils.performMainThread(new DispatchTask<BoData>(data) {
            @Override
            public void accept(BoData data) throws Exception {
                if(mDeviceDataListener != null){
                    mDeviceDataListener.onDataChanged(data);
                }
            }
        });
        if(mConfig.isProcess()) {
            new BoDataProcessAction(mConfig,data,mResult,this).run();
        }
    }

    @Override
    public void onResultData(BoResult result) {
        if(mConfig.isProcess()) {
            // The passed result is not used: processing runs with null data on mResult, and the
            // listener receives mResult.
            new BoDataProcessAction(mConfig,null,mResult,this).run();
        }
        DispatchUtils.performMainThread(new DispatchTask<BoData>() {
            @Override
            public void accept(BoData data) throws Exception {
                if(mDeviceDataListener != null){
                    mDeviceDataListener.onResultData(mResult);
                }
            }
        });
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
        // After the base records the state, a disconnect ends the session, so the accumulated
        // result is processed and delivered.
        if(state == DfthDevice.DISCONNECTED){
            onResultData(mResult);
        }
    }

    @Override
    public DfthCall<String> queryVersion() {
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                // Returns a fixed version string without querying the device.
                return new DfthResult<>("V1.0.0");
            }
        };
    }

    @Override
    public int getDeviceState() {
        // Unlike the base, returns mState directly and does not reset it when there is no handle.
        return mState;
    }

    @Override
    public void onBatteryChanged(float battery) {

    }
}
