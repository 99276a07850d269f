/*
 * Drives one single-lead ECG device over Bluetooth, and most public calls return a deferred
 * DfthCall whose execute() runs Bluetooth actions synchronously through DispatchUtils. Once
 * connect succeeds, the resulting handle reports data, battery, lead and state changes back to
 * this object. Incoming samples pass through the current use scenario, and the processed output is
 * posted to the bound data listener on the main thread. A successful start installs a normal or
 * timed scenario, and the stop, disconnect and state-change paths all finish through
 * doStopSuccess. doStopSuccess either schedules an automatic reconnect for a timed run with time
 * left, or computes and delivers the ECG result.
 */
package com.elrinex.sdk.device;

import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.CommandCreator;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.BluetoothSecondConnectAction;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGSecondAutoConnectAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopAction;
import com.elrinex.sdk.bluetooth.HandShockAction;
import com.elrinex.sdk.bluetooth.QueryVersionAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGNormalUseScenario;
import com.elrinex.sdk.scenario.ECGTimerUseScenario;
import com.elrinex.watch.SecondBluetoothDevice;

import io.reactivex.schedulers.Schedulers;

/**
 * Registers itself as the handle's data and state listener, so device callbacks land in the
 * onDataChanged, onBatteryChanged and onStateChange methods below.
 */
public class RealDfthSecondSingleDevice implements DfthSingleECGDevice,DfthDeviceStateListener, DfthTwelveDeviceDataListener ,BaseECGBluetoothDevice{

    private ScanDeviceInfo mDeviceInfo;

    private SecondBluetoothDevice mBluetoothDevice;

    private DfthDeviceStateListener mDeviceStateListener;

    private DfthSingleDeviceDataListener mDeviceDataListener;

    /**
     * Keyed by MAC address; it carries the battery level, device type and the direct-end flag that
     * stopMeasure checks.
     */
    private ECGParamsConfig mECGParamsConfig;

    /**
     * Its continue time is set when a start succeeds and zeroed on every stop path before
     * doStopSuccess runs, because doStopSuccess reads it to choose between reconnecting and
     * producing a result.
     */
    private EcgConfig mConfig;

    private String mUserId = "-1";

    /**
     * Set true as soon as a stop begins and false when a start succeeds; while true on a watch,
     * processed data is no longer forwarded to the listener.
     */
    private boolean mStop;


    /**
     * Null until connect succeeds, and cleared again whenever the state becomes disconnected.
     */
    private DeviceActionHandle mHandle;


    /**
     * Non-null from a successful start until doStopSuccess finishes it; isCanConnect reports true
     * only while it is null.
     */
    private ECGDeviceUseScenario mUseScenario;

    // 10: connected / measure stopped, 11: disconnected, 12: measuring
    private int mState = DfthDevice.DISCONNECTED;

    public RealDfthSecondSingleDevice(ScanDeviceInfo info ,SecondBluetoothDevice device){
        this.mDeviceInfo = info;
        mBluetoothDevice = device;
        mECGParamsConfig = new ECGParamsConfig(info.getMacAddress());
        mConfig = initializeConfig();
    }

    private EcgConfig initializeConfig(){
        EcgConfig config = new EcgConfig(1,50);
        config.setSampling(250);
        config.setAdUnit( 81.24299621582031);
        return config;
    }

    @Override
    public String getDeviceName() {
        return "TKECGH01";
    }


    protected ECGParamsConfig getConfig(){
        return this.mECGParamsConfig;
    }

    /**
     * Called from connect after the handle exists; with no handle there is nothing to bind.
     */
    private void innerBindDataListener(){
        if(mHandle != null){
            mHandle.bindDataChange(this);
        }
    }

    @Override
    public void onDataChanged(EcgDataTransmitted data) {
        // Data arriving with no active scenario, whether before a start or after stop handling
        // cleared it, is dropped.
        if(mUseScenario != null){
            final ECGDataProcessAction action = mUseScenario.dataHandle(data);
            if(action != null){
                // Processing runs on the calling thread, so the scenario keeps every sample even
                // when the listener is not notified below.
                action.run();
                // On a non-watch build the output is always forwarded; on a watch it is forwarded
                // only while the screen is on and no stop is in progress.
                if (!SdkApp.sWatch || (SdkApp.isScreenOn() && !mStop)) {
                    DispatchUtils.performMainThread(new DispatchTask<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (mDeviceDataListener != null && action.getReturnData() != null) {
                                mDeviceDataListener.onDataChanged(action.getReturnData());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBatteryChanged(float volt) {
        // The cast truncates, so 3.9f is stored as 3, while the listener still receives the
        // unrounded float.
        mECGParamsConfig.setBattery((int) volt);
        DispatchUtils.performMainThread(new DispatchTask<Float>(volt) {
            @Override
            public void accept(Float bettery) throws Exception {
                if(mDeviceDataListener != null){
                    mDeviceDataListener.onBatteryChanged(bettery);
                }
            }
        });

    }

    @Override
    public void onLeaderStatusChanged(boolean[] status) {
        if(mDeviceDataListener != null){
            mDeviceDataListener.onLeaderOut(status[0]);
        }
    }

    @Override
    public void startProcessECGResult() {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object param) throws Exception {
                if(mDeviceDataListener != null){
                    mDeviceDataListener.startProcessECGResult();
                }
            }
        });
    }

    /**
     * Delivered on whatever thread calls it, unlike the battery and data callbacks, which hop to
     * the main thread.
     */
    @Override
    public void onResultData(ECGResult data) {
        if(mDeviceDataListener != null){
            mDeviceDataListener.onResultData(data);
        }
    }

    /**
     * Nothing runs until the returned call is executed; the action then runs synchronously and its
     * result becomes the call's result.
     */
    protected <T> DfthCall<T> createCallByAction(final Action<?, T> action) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }


    @Override
    public DfthCall<Boolean> startMeasure(final long continueTime) {
        // The requested duration is kept only when the disconnect-reconnect option is on. For
        // example, startMeasure(60000) with the option off yields 0 and therefore a normal
        // scenario.
        final long time = DfthConfig.getConfig().ecgConfig.
                ecgMeasureConfig.disconnectReconnect ? continueTime:0;
        // Checked when the call is created, not when it executes.
        if(mState == DfthDevice.MEASURING){
            return createCallByErrorMessage(false,"\u8bbe\u5907\u5df2\u7ecf\u5f00\u59cb\u6d4b\u91cf");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // A stop is sent first, so the device starts from a stopped state. If the stop
                // fails, the link is torn down and rebuilt below before the start is retried.
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                if(result.getReturnData()){
                    Logger.e("\u53d1\u9001\u5f00\u59cb\u6307\u4ee4");
                    result = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
                    //检查一下是否开始启动成功
                    if(result.getReturnData()){
                        Logger.e("\u6536\u5230\u5f00\u59cb\u6307\u4ee4");
                        RealDfthSecondSingleDevice.this.doStartSuccess(time);
                    }
                } else {
                    //无法发送停止指令，需要重新启动链接
                    result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                    //如果可以断开连接。就直接重新启动
                    if(result.getReturnData()){
                        //如断开连接，则重新发起一个连接
                        result = connect().syncExecute();
                        // connect() checks mState when it is created here, so reconnecting depends
                        // on the state already having moved to disconnected.
                        if(result.getReturnData()){
                            //执行开始动作
                            result = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
                            if(result.getReturnData()){
                                Logger.e("\u6536\u5230\u5f00\u59cb\u6307\u4ee4");
                                RealDfthSecondSingleDevice.this.doStartSuccess(time);
                            }
                        }
                    }
                }
                // The result comes from the last step attempted, so false may mean the
                // stop-then-disconnect, the reconnect or the start failed.
                return result;
            }
        };
    }


    /**
     * Runs only after the device confirmed the start, and clears both stop flags so data flows to
     * the listener again.
     */
    private void doStartSuccess(long continueTime){
        mStop = false;
        mBluetoothDevice.setStop(false);
        mConfig.setContinueTime(continueTime);
        // An existing scenario is kept only when continueTime is positive, as when a timed run
        // resumes after an automatic reconnect. A zero time or no scenario creates a new one:
        // normal for 0, timed otherwise.
        if(mUseScenario == null || continueTime <= 0){
            mUseScenario = continueTime <= 0 ? new ECGNormalUseScenario(this,mConfig):
                    new ECGTimerUseScenario(this,mConfig);
        }
        mUseScenario.measureStart();
        // Besides updating mState, this marks the Bluetooth device as connected, which
        // onStateChange does only for the measuring state.
        onStateChange(DfthDevice.MEASURING);
    }

    @Override
    public boolean isReconnect() {
        // Holds during a timed run that lost its link, because the reconnect branch of
        // doStopSuccess keeps the scenario.
        return mState == DfthDevice.DISCONNECTED && mUseScenario != null
                && mUseScenario instanceof ECGTimerUseScenario;
    }

    @Override
    public boolean isCanConnect() {
        return mUseScenario == null;
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return startMeasure(0);
    }

    @Override
    public DfthCall<Boolean> stopAfterStart() {
        return null;
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        // A timed run dropped while disconnected is finished without device I/O. Zeroing the time
        // first makes doStopSuccess compute the result instead of scheduling another reconnect.
        if(mUseScenario instanceof ECGTimerUseScenario && mState == DfthDevice.DISCONNECTED){
            mConfig.setContinueTime(0);
            doStopSuccess();
            return createCallByErrorMessage(true,"");
        } else if(mState == DfthDevice.CONNECTED){
            return createCallByErrorMessage(false,"\u8bbe\u5907\u5df2\u505c\u6b62");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Set before any I/O so data arriving during the stop is no longer shown on a
                // watch.
                mStop = true;
                mBluetoothDevice.setStop(true);
                DfthResult<Boolean> result;
                // With no handle there is nothing to send. onStateChange may call doStopSuccess
                // itself, and the null-scenario check keeps the second call here from repeating
                // the result.
                if(mHandle == null){
                    mConfig.setContinueTime(0);
                    onStateChange(DfthDevice.DISCONNECTED);
                    doStopSuccess();
                    result = new DfthResult<>(true);
                } else if (mECGParamsConfig.isDirectEnd()) {
                    /*暴力退出时*/
                    IOUtils.closeBluetoothAdapter();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    IOUtils.openBluetoothAdapter();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Zeroed before the state change, because onStateChange(DISCONNECTED) calls
                    // doStopSuccess, which would otherwise schedule a reconnect for a timed run.
                    mConfig.setContinueTime(0);
                    if (mHandle != null) {
                        mHandle.write(CommandCreator.clearCache());
                        mHandle.destory();
                    }
                    mHandle = null;
                    onStateChange(DfthDevice.DISCONNECTED);

                    doStopSuccess();
                    result = new DfthResult<>(true);
                } else {
                    // Normal path. If the stop command fails, the state and scenario are left as
                    // they were and false is returned.
                    result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                    if (result.getReturnData()) {
                        mConfig.setContinueTime(0);
                        onStateChange(DfthDevice.CONNECTED);
                        doStopSuccess();
                    }
                }
                return result;
            }
        };
    }

    @Override
    public DfthCall<Boolean> connect(){
        // Any non-disconnected state is rejected when the call is created.
        if(mState != DfthDevice.DISCONNECTED){
            return createCallByErrorMessage(false,"\u8bbe\u5907\u5df2\u8fde\u63a5");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                BluetoothSecondConnectAction action =
                        new BluetoothSecondConnectAction(mBluetoothDevice,getMacAddress(),getDeviceType());
                DfthResult result;
                // Stored before the blocking connect runs; once it returns, isCancelled decides
                // whether the new handle is kept.
                mCancell = action;
                result = DispatchUtils.perfromSyncAction(action);
                // The action's return data is the handle itself, and null means the link was not
                // created.
                mHandle = (DeviceActionHandle) result.getReturnData();
                //检查是否被取消
                if(isCancelled()){
                    //已经被取消了的话，关闭连接
                    if(mHandle != null){
                        // A cancelled connect closes and drops the new handle without changing
                        // mState.
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                    }
                    return cancelResult();
                } else {
                    String errorMessage = result.getErrorMessage();
                    if(mHandle == null){
                        Log.e("dfth_sdk","\u521b\u5efaSocket\u5931\u8d25");
                    } else {
                        //将设备类型发送回去
                        getConfig().setDeviceType(getDeviceType());
                        // Listeners are bound before the state becomes connected. The battery
                        // reply to the query written next arrives through onBatteryChanged.
                        innerBindDataListener();
                        mHandle.bindStateChange(RealDfthSecondSingleDevice.this);
                        onStateChange(DfthDevice.CONNECTED);
                        //发送查询电量的命令
                        mHandle.write(CommandCode.BATTERY_QUERY.getCommandBytes());
                    }
                    // The success flag simply reflects whether a handle exists, and the error code
                    // is forced to 0 in both cases.
                    result = new DfthResult<>(mHandle != null,errorMessage);
                    result.setErrorCode(0);
                    return result;
                }
            }
        };
    }

    /**
     * Captures mHandle when the call is created, so a call built before connect carries a null
     * handle.
     */
    public DfthCall<String> queryVersion(){
        return createCallByAction(new QueryVersionAction(mHandle));
    }

    //执行查询电量
    public void queryBattery(){
        if(mHandle != null){
            //直接写入查询电量的命令
            mHandle.write(CommandCode.BATTERY_QUERY.getCommandBytes());
        }
    }

    private DfthCall<Boolean> handShock(){
        return createCallByAction(new HandShockAction(mHandle));
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        // Guard evaluated at creation; an already disconnected device yields false without I/O.
        if(mState == DfthDevice.DISCONNECTED){
            return createCallByErrorMessage(false,"\u8bbe\u5907\u672a\u8fde\u63a5");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {

                // Zeroed first so the doStopSuccess reached from this path computes a result
                // rather than scheduling a timed reconnect.
                mConfig.setContinueTime(0);
                DfthResult<Boolean> result =
                        DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                // If the disconnect action fails, the handle and state are left untouched.
                if(result.getReturnData()){
                    if(mHandle != null){
                        mHandle.destory();
                    }
                    mHandle = null;
                    onStateChange(DfthDevice.DISCONNECTED);

                    doStopSuccess();
                }
                return result;
            }
        };
    }

    /**
     * Finishes a measurement; a null scenario means it was already finished, so repeated calls do
     * nothing.
     */
    private void doStopSuccess(){
        if(mUseScenario == null) {
            return;
        }
        // A timed run with time left keeps its scenario and starts ECGSecondAutoConnectAction on a
        // new thread, so the caller, often a device callback, is not blocked.
        if(mUseScenario instanceof ECGTimerUseScenario && mConfig.getContinueTime() > 0){
            mUseScenario.measureStop();
            //在定时测量的情况下走这里
            DispatchUtils.performAsnycAction(new ECGSecondAutoConnectAction(Integer.MAX_VALUE
                    ,this,mConfig,mHandle), Schedulers.newThread());
        } else {
            // The scenario is cleared before processing starts. Later calls, such as the one from
            // onStateChange(DISCONNECTED) followed by the one from the stop path, then return early
            // instead of producing a second result.
            final ECGDeviceUseScenario scenario = mUseScenario;
            mUseScenario = null;
            // The listener is told processing has begun, then the calling thread sleeps 500 ms
            // before the scenario's final action is dispatched.
            startProcessECGResult();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //计算结果返回给客户端
            DispatchUtils.performAsnycAction(scenario.measureStop(), new DfthCallBack<ECGResult>() {
                @Override
                public void onResponse(DfthResult<ECGResult> result) {
                    RealDfthSecondSingleDevice.this.onResultData(result.getReturnData());
                }
            });
        }
    }

    @Override
    public String getMacAddress() {

        return mDeviceInfo.getMacAddress();
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return queryVersion();
    }

    @Override
    public void bindDataListener(DfthSingleDeviceDataListener listener) {
        this.mDeviceDataListener = listener;

    }

    @Override
    public void bindStateListener(DfthDeviceStateListener listener) {
        this.mDeviceStateListener = listener;
    }

    @Override
    public void unBindDataListener() {
        this.mDeviceDataListener = null;
    }

    @Override
    public int getDeviceType() {

        return mDeviceInfo.getDeviceType();
    }

    @Override
    public void warnParameter(WarnParameter warnParameter) {

    }

    @Override
    public int getDeviceState() {
        return mState;
    }

    @Override
    public void bindUserId(String userId) {
        this.mUserId = userId;
        // The user id is also passed to the SDK manager's network layer, not just stored here.
        DfthSDKManager.getManager().getDfthNetwork().setUserId(userId);
    }

    @Override
    public ECGParamsConfig getParamsConfig() {
        return mECGParamsConfig;
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onSosStatus(boolean sosStatus) {

    }

    @Override
    public DeviceActionHandle getHandle() {
        return null;
    }

    @Override
    public void onStateChange(int state) {
        // Only real transitions update the state and tear down, so a repeated disconnected report
        // does not destroy the handle or finish the run twice.
        if(state != mState){
            //设备回调此接口时马上就修改设备的状态
            int oldState = mState;
            mState = state;
            // Whatever caused it, a disconnect destroys the handle and finishes the measurement
            // through doStopSuccess.
            if(state == DfthDevice.DISCONNECTED){
                if(mHandle != null){
                    mHandle.destory();
                }
                mHandle = null;
                doStopSuccess();
            }

        }
        // Runs on every call, even without a state change, so the Bluetooth device's connected
        // flag is true only while measuring.
        if (state == DfthDevice.MEASURING) {
            mBluetoothDevice.setConnected(true);
        }else{
            mBluetoothDevice.setConnected(false);
        }
    }


    /**
     * Builds a call that performs no device I/O and just returns the given value and message, for
     * example false with an error text for a rejected request.
     */
    private <T> DfthCall<T> createCallByErrorMessage(final T data,final  String errorMessage) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return new DfthResult<>(data, errorMessage);
            }
        };
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public ECGParamsConfig getECGParamsConfig() {
        return mECGParamsConfig;
    }

    @Override
    public void divideECGData() {

    }

    public ScanDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public SecondBluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }
}
