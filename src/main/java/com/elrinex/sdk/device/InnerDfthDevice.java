/*
 * Base class holding the BluetoothDevice, scan info, user id, connection state and the action
 * handle that every command travels through. connect runs a fixed pipeline inside a DfthCall: open
 * the link, bind listeners, handshake, time sync for blood-pressure devices, fill in the software
 * version, query the store plan and set the LED. Subclasses supply the config, data binding and
 * the measure and disconnect calls. Each state change goes through onStateChange, which stores the
 * value and notifies the state listener on the main thread.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.Bluetooth2_0ConnectAction;
import com.elrinex.sdk.bluetooth.Bluetooth4_0ConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothSyncAction;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.bluetooth.ECGCloseLedAction;
import com.elrinex.sdk.bluetooth.ECGOpenLedAction;
import com.elrinex.sdk.bluetooth.HandShockAction;
import com.elrinex.sdk.bluetooth.QueryVersionAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.DeviceParamsConfig;

/**
 * 设备基类
 */

public abstract class InnerDfthDevice<T extends DfthDeviceDataListener> implements DfthDeviceStateListener {

    protected BluetoothDevice mDevice;

    /**
     * Default user id until bindUserId or setUserId sets one.
     */
    protected String mUserId = "-1";

    /**
     * Holds one of the DfthDevice state codes; it starts DISCONNECTED so the first connect is
     * allowed.
     */
    protected int mState = DfthDevice.DISCONNECTED;

    /**
     * Set by connect and cleared after a failed or cancelled connect; actions capture its value
     * when they are built.
     */
    protected DeviceActionHandle mHandle;

    protected T mDeviceDataListener;

    protected DfthDeviceStateListener mDeviceStateListener;

    protected ScanDeviceInfo mDeviceInfo;

    public InnerDfthDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        this.mDevice = device;
        this.mDeviceInfo = deviceInfo;
    }

    //绑定数据监听器
    public void bindDataListener(T listener) {
        this.mDeviceDataListener = listener;
    }

    //绑定监听器
    public void bindStateListener(DfthDeviceStateListener listener) {
        this.mDeviceStateListener = listener;
    }

    //解绑定数据监听器
    public void unBindDataListener() {
        this.mDeviceDataListener = null;
    }

    //绑定测量用户ID
    public void bindUserId(String userID) {
        // Unlike setUserId, this also passes the id to the SDK network layer.
        this.mUserId = userID;
        DfthSDKManager.getManager().getDfthNetwork().setUserId(userID);
    }

    public DfthCall<Boolean> connect() {
        // Only a DISCONNECTED device may connect; a measuring device and an otherwise connected
        // one get different messages.
        if (DfthDevice.DISCONNECTED != mState) {
            if(DfthDevice.MEASURING == mState){
                return createCallByErrorMessage(false,"设备测量中");
            }
            return createCallByErrorMessage(false, "设备已连接");
        }
        return (new SimpleDfthCall<Boolean>() {
            public DfthResult<Boolean> execute() {
                // createAction picks the connect action from address and type; the call blocks
                // until it ends, and its return data is the handle or null.
                BluetoothConnectAction action = InnerDfthDevice.this.createAction(InnerDfthDevice.this.mDevice, mDeviceInfo.getDeviceType());
                this.mCancell = action;
                DfthResult result = DispatchUtils.perfromSyncAction(action);
                InnerDfthDevice.this.mHandle = (DeviceActionHandle) result.getReturnData();
                int errorCode = 0;
                // A cancel during connecting tears down any handle so no link stays open.
                if (isCancelled()) {
                    if (InnerDfthDevice.this.mHandle != null) {
                        InnerDfthDevice.this.mHandle.disconnect();
                        InnerDfthDevice.this.mHandle.destory();
                        InnerDfthDevice.this.mHandle = null;
                    }
                    return this.cancelResult();
                } else {
                    String msg = result.getErrorMessage();
                    if (InnerDfthDevice.this.mHandle != null) {
                        Log.e("dfth_sdk","创建socket成功");
                        InnerDfthDevice.this.getConfig().setDeviceType(InnerDfthDevice.this.getDeviceType());
                        InnerDfthDevice.this.innerBindDataListener();
                        InnerDfthDevice.this.mHandle.bindStateChange(InnerDfthDevice.this);
                        // handShock builds its action from mHandle, so it must run only after
                        // mHandle is assigned above.
                        DfthResult<Boolean> booleanResult = InnerDfthDevice.this.handShock();
                        if (isCancelled()) {
                            InnerDfthDevice.this.mHandle.disconnect();
                            InnerDfthDevice.this.mHandle.destory();
                            InnerDfthDevice.this.mHandle = null;
                            return this.cancelResult();
                        } else if (!booleanResult.getReturnData()) {
                            Log.e("dfth_sdk","握手失败");
                            // errorCode becomes 1000000 only if a cancel arrived during the
                            // handshake and stays 0 otherwise. In both cases the link is torn down
                            // and msg takes the handshake error.
                            if (isCancelled()) {
                                errorCode = 1000000;
                            }

                            InnerDfthDevice.this.mHandle.disconnect();
                            InnerDfthDevice.this.mHandle.destory();
                            msg = booleanResult.getErrorMessage();
                            InnerDfthDevice.this.mHandle = null;
                        } else {
                            Log.e("dfth_sdk","握手成功");
                            // Blood-pressure devices also need a time sync before they count as
                            // connected; a failed sync tears down the link like a failed
                            // handshake.
                            if (InnerDfthDevice.this.getDeviceType() == DfthDevice.BpDevice) {
                                booleanResult = InnerDfthDevice.this.syncTime().syncExecute();
                                if (!booleanResult.getReturnData()) {
                                    if (isCancelled()) {
                                        errorCode = 1000000;
                                    }

                                    InnerDfthDevice.this.mHandle.disconnect();
                                    InnerDfthDevice.this.mHandle.destory();
                                    msg = booleanResult.getErrorMessage();
                                    InnerDfthDevice.this.mHandle = null;
                                } else {
                                    InnerDfthDevice.this.onStateChange(DfthDevice.CONNECTED);
                                }
                            } else {
                                // CONNECTED is announced before the version query and LED command,
                                // so listeners may see it while those still run.
                                InnerDfthDevice.this.onStateChange(DfthDevice.CONNECTED);
                            }
                        }
                    } else {
                        Log.e("dfth_sdk","创建Socket失败");
                    }

                    // The version is filled only while empty: twelve-lead devices get "v1.0.0"
                    // without asking, others query the device. A null reply leaves it empty, so
                    // the next connect tries again.
                    if (InnerDfthDevice.this.mHandle != null && InnerDfthDevice.this.getConfig() != null && TextUtils.isEmpty(InnerDfthDevice.this.getConfig().getSoftVersion())) {
                        if (InnerDfthDevice.this instanceof InnerDfthTwelveECGDevice) {
                            InnerDfthDevice.this.getConfig().setSoftVersion("v1.0.0");
                        } else {
                            DfthResult<String> versionResult = InnerDfthDevice.this.queryVersion().syncExecute();
                            if (versionResult.getReturnData() != null) {
                                InnerDfthDevice.this.getConfig().setSoftVersion(versionResult.getReturnData());
                            }
                        }
                    }

                    if (InnerDfthDevice.this.mHandle != null) {
                        // The result of this subclass hook is ignored; the base returns true
                        // without contacting the device.
                        InnerDfthDevice.this.queryStorePlan();
                    }
                    if (InnerDfthDevice.this.mHandle != null && InnerDfthDevice.this.getConfig() != null) {
                        String version = InnerDfthDevice.this.getConfig().getSoftVersion();
                        // The LED command is sent only for versions that support it:
                        // SdkApp.LED_TYPE 0 opens and any other value closes. Its result does not
                        // affect connect success.
                        if (SupportedDevice.supportLEDControl(version)) {
                            CommandAction ledAction=null;
                            if (SdkApp.LED_TYPE == 0) {//开灯
                                ledAction = new ECGOpenLedAction(InnerDfthDevice.this.mHandle);
                            } else {//关灯
                                ledAction = new ECGCloseLedAction(InnerDfthDevice.this.mHandle);
                            }

                            InnerDfthDevice.this.createCallByAction(ledAction).syncExecute();
                        }
                    }

                    // Success means a handle survived every step; msg comes from the connect
                    // action or from the failing handshake or sync.
                    DfthResult connectResult = new DfthResult<>(InnerDfthDevice.this.mHandle != null, msg);
                    connectResult.setErrorCode(errorCode);
                    return connectResult;
                }
            }
        });
    }

    public abstract DfthCall<Boolean> disconnect();

    public abstract DfthCall<Boolean> startMeasure();

    public abstract DfthCall<Boolean> stopMeasure();

    /**
     * The action captures the current mHandle, so call this only after connect has set it.
     */
    public DfthCall<String> queryVersion() {
        return createCallByAction(new QueryVersionAction(mHandle));
    }

    protected abstract DeviceParamsConfig getConfig();

    protected boolean queryStorePlan() {
        return true;
    }

    protected abstract void innerBindDataListener();

    protected DfthResult<Boolean> handShock() {
        return createCallByAction(new HandShockAction(mHandle)).syncExecute();
    }

    private DfthCall<Boolean> syncTime() {
        return createCallByAction(new BluetoothSyncAction(mHandle));
    }

    /**
     * Runs the action synchronously only when the call executes; this method's T is separate from
     * the class's listener type T.
     */
    protected <T> DfthCall<T> createCallByAction(final Action<?,T> action) {
        return new SimpleDfthCall<T>() {
            public DfthResult<T> execute() {
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    /**
     * The returned call only hands back the given data and message, letting connect reject a
     * request without touching the device.
     */
    protected <T> DfthCall<T> createCallByErrorMessage(final T data,final String errorMsg){
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return new DfthResult<>(data,errorMsg);
            }
        };
    }

    @Override
    public void onStateChange(int state) {
        // mState changes at once on the calling thread, while the listener hears of it later on
        // the main thread.
        mState = state;
        if(mDeviceStateListener != null){
            DispatchUtils.performMainThread(new DispatchTask<Integer>(state) {
                @Override
                public void accept(Integer integer) throws Exception {
                    mDeviceStateListener.onStateChange(integer);
                }
            });
        }
    }

    public T getDeviceDataListener() {
        return this.mDeviceDataListener;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public DeviceActionHandle getHandle() {
        return this.mHandle;
    }

    public String getUserId() {
        return this.mUserId;
    }

    public String getDeviceName() {
        return this.mDevice.getName();
    }

    public String getMacAddress() {
        return this.mDevice.getAddress();
    }

    public int getDeviceState() {
        // With no handle the state is forced to DISCONNECTED, which notifies the state listener
        // again on every such call.
        if(null == mHandle){
            onStateChange(DfthDevice.DISCONNECTED);
        }
        return this.mState;
    }

    public int getDeviceType() {
        return this.mDeviceInfo.getDeviceType();
    }

    public BluetoothConnectAction createAction(BluetoothDevice device, int deviceType) {
        // A returned 1 selects Bluetooth2_0ConnectAction; any other value selects
        // Bluetooth4_0ConnectAction.
        int btType = SupportedDevice.getDeviceBtType(device.getAddress(), deviceType);
        return btType == 1 ? new Bluetooth2_0ConnectAction(this, deviceType) : new Bluetooth4_0ConnectAction(this, deviceType);
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    public ScanDeviceInfo getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public BluetoothDevice getDevice() {
        return this.mDevice;
    }
}
