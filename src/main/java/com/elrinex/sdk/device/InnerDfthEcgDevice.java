/*
 * Runs an ECG measurement session over a Bluetooth device handle. Start, stop and disconnect
 * return deferred calls that run synchronous device actions, and on success doStartSuccess or
 * doStopSuccess creates or ends a use scenario. Incoming packets reach onDataChanged, go through
 * the current scenario, and are forwarded to the bound listener on the main thread. Elapsed time
 * can split the record through stopAfterStart or end it through stopMeasure. A timed measurement
 * (continue time > 0) survives a disconnect: doStopSuccess starts auto-connect instead of
 * finishing, and onStateChange restarts measuring once the device is connected again.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthECGDeviceDataListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGNormalUseScenario;
import com.elrinex.sdk.scenario.ECGTimerUseScenario;
import com.elrinex.util.LogUtils;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for ECG devices: runs start and stop against the device handle, picks a normal or timer
 * scenario, and passes scenario output to the bound listener. States are compared with the
 * DfthDevice constants CONNECTED (10), DISCONNECTED (11) and MEASURING (12).
 */
public abstract class InnerDfthEcgDevice<T extends DfthECGDeviceDataListener> extends InnerDfthDevice<T> implements DfthTwelveDeviceDataListener, BaseECGBluetoothDevice {

    /**
     * Built by the subclass's initializeConfig in the constructor. Its continue time and stop flag
     * decide whether a stop finishes the session or waits for a reconnect.
     */
    protected EcgConfig mConfig;
    /**
     * Null while no measurement runs. It is a normal scenario when started with time <= 0 and a
     * timer scenario otherwise.
     */
    protected ECGDeviceUseScenario mUseScenario;
    protected ECGParamsConfig mECGParamsConfig;

    public InnerDfthEcgDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
        super(device, scanDeviceInfo);
        this.mConfig = initializeConfig();
        mECGParamsConfig = new ECGParamsConfig(device.getAddress());
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return startMeasure(0);
    }

    /**
     * With disconnectReconnect off, the timer is dropped, so startMeasure(60000) behaves like
     * startMeasure(0) and gives a normal scenario.
     */
    public DfthCall<Boolean> startMeasure(long timerTime) {
        if (!DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnectReconnect) {
            timerTime = 0;
        }
        if (mState == DfthDevice.MEASURING) {
            return createCallByErrorMessage(false, "设备已经开始测量");
        }
        final long time = timerTime;
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // A stop is sent first so the device starts from a stopped state. If that stop
                // fails, the start is never sent and the failed stop result is returned.
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                if (result.getReturnData()) {
                    result = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
                    if (result.getReturnData()) {
                        doStartSuccess(time);
                    }
                }
                return result;
            }
        };
    }

    public DfthCall<Boolean> stopAfterStart() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Splits the running record without stopping the device: the old scenario is
                // stopped and a new timer scenario takes over. With no scenario this does nothing,
                // but the call still returns true.
                ECGDeviceUseScenario scenario = mUseScenario;
                if (scenario != null) {
                    long continueTime = mConfig.getContinueTime();
                    // The old scenario's stop action runs with continue time zero, and the value
                    // is restored afterwards for the new scenario.
                    mConfig.setContinueTime(0);
                    scenario.measureStop().run();
                    mConfig.setContinueTime(continueTime);
                    mConfig.setHeaderOK(false);
                    // The AD unit is saved before the new scenario is created and is written back
                    // only on the reconnect path.
                    double angle2uv = mConfig.getAdUnit();
                    mUseScenario = new ECGTimerUseScenario(InnerDfthEcgDevice.this, mConfig);
                    mUseScenario.measureStart();
                    // mUseScenario was just set to a timer scenario, so this is true whenever the
                    // device is currently disconnected.
                    if(reConnect()){
                        mConfig.setAdUnit(angle2uv);
                        mUseScenario.measureStop();
                    }
                    if (null != mDeviceDataListener) {
                        mDeviceDataListener.divideECGData();
                    }
                }
                return new DfthResult<>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        // A timer scenario while disconnected means the session is waiting for a reconnect.
        // Zeroing continue time makes doStopSuccess take its final branch, ending the session
        // without any device action.
        if (mUseScenario instanceof ECGTimerUseScenario && mState == DfthDevice.DISCONNECTED) {
            mConfig.setContinueTime(0);
            doStopSuccess();
            return createCallByErrorMessage(true, "");
        }
        // Connected but not measuring yields false.
        if(mState == DfthDevice.CONNECTED){
            return createCallByErrorMessage(false,"设备已停止");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = null;
                // Without a handle, onStateChange(DISCONNECTED) itself runs doStopSuccess, so the
                // direct call is only needed when already disconnected; either way it runs once.
                if (mHandle == null) {
                    mConfig.setContinueTime(0);
                    if (mState != DfthDevice.DISCONNECTED) {
                        onStateChange(DfthDevice.DISCONNECTED);
                    } else {
                        doStopSuccess();
                    }
                    result = new DfthResult<>(true);
                } else {
                    result = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                    if (result.getReturnData()) {
                        // Continue time is zeroed before the state change so doStopSuccess
                        // finalises the record instead of starting auto-connect.
                        mConfig.setContinueTime(0);
                        onStateChange(DfthDevice.CONNECTED);
                        // Stop type 1 runs doStopSuccess on a new thread, because it sleeps 500 ms
                        // before producing the result. Other types run it inline on the executing
                        // thread.
                        if (mECGParamsConfig.getStopType() == 1) {
                            DispatchUtils.performAsnycAction(new Action(0L) {
                                @Override
                                protected void perform() {
                                    doStopSuccess();
                                }
                            }, Schedulers.newThread());
                        } else {
                            doStopSuccess();
                        }
                    }
                }
                return result;
            }
        };
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        if (mState == DfthDevice.DISCONNECTED) {
            return createCallByErrorMessage(false, "设备未连接");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Continue time must be zero and the stop flag set before the state change so
                // doStopSuccess finishes and any auto-connect it starts ends at once.
                mConfig.setContinueTime(0);
                mConfig.setStop(true);
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                if (result.getReturnData()) {
                    // The handle is destroyed and cleared here, so the DISCONNECTED branch of
                    // onStateChange finds it null and does not destroy it again.
                    if (mHandle != null) {
                        mHandle.destory();
                    }
                    mHandle = null;
                    onStateChange(DfthDevice.DISCONNECTED);
                }
                return result;
            }
        };
    }

    @Override
    protected void innerBindDataListener() {
        // Routes the handle's data callbacks to this device; with no handle yet, nothing is bound.
        if (mHandle != null) {
            mHandle.bindDataChange(this);
        }
    }

    /**
     * 测量开始成功后创建使用场景并开始测量
     */
    protected void doStartSuccess(long time) {
        getDeviceInfo().setMaxScan(false);
        mConfig.setContinueTime(time);
        mConfig.setStop(false);
        // An existing scenario is kept only when time > 0, which is the reconnect path from
        // onStateChange. That way a timed recording continues in the same timer scenario, while
        // time <= 0 always replaces it with a normal one.
        if (mUseScenario == null || time <= 0) {
            mUseScenario = time <= 0 ? new ECGNormalUseScenario(this, mConfig) : new ECGTimerUseScenario(this, mConfig);
        }
        mUseScenario.measureStart();
        mECGParamsConfig.setMeasuring(true);
        Logger.e("start measure success");
        onStateChange(DfthDevice.MEASURING);
    }

    /**
     * 测量停止成功后结束使用场景并处理结果；定时测量未结束时改为自动重连
     */
    protected void doStopSuccess() {
        // This case is a disconnect during a timed measurement: no result is produced, and
        // auto-connect is started so measuring can resume.
        if (mUseScenario instanceof ECGTimerUseScenario && mConfig.getContinueTime() > 0) {
            mUseScenario.measureStop();
            Log.i("Maxin", "[InnerDfthEcgDevice] - doStopSuccess - mUseScenario!=null");
            startAutoConnect();
        } else {
            mECGParamsConfig.setMeasuring(false);
            // When the SDK does not reconnect by itself, an event tells the app to stop its own
            // reconnection.
            if (!SdkApp.AUTO_CONNECT_DEVICE) {
                EventBus.getDefault().post(DfthMessageEvent.create(EventName.STOP_AUTO_CONNECT_DEVICE));
            }
            if (mAutoConnectAction != null) {
                mAutoConnectAction.cancel();
            }
            mAutoConnectAction = null;
            getDeviceInfo().setMaxScan(false);
            mConfig.setStop(true);
            // The field is cleared before the result is built, so onDataChanged, which reads
            // mUseScenario, stops feeding this scenario.
            ECGDeviceUseScenario scenario = mUseScenario;
            mUseScenario = null;
            startProcessECGResult();
            LogUtils.i("doStopSuccess - startProcessECGResult");
            try {
                // This blocks the calling thread for 500 ms between announcing result processing
                // and running the scenario's stop action.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (scenario != null) {
                // The scenario's stop action runs asynchronously, and its ECGResult goes to
                // onResultData and then to the listener.
                DispatchUtils.performAsnycAction(scenario.measureStop(), new DfthCallBack<ECGResult>() {
                    @Override
                    public void onResponse(DfthResult<ECGResult> result) {
                        LogUtils.i("doStopSuccess - measureStop - onResponse");
                        onResultData(result.getReturnData());
                    }
                });
            }
        }
    }

    /**
     * At most one action is tracked, since startAutoConnect cancels the previous one before
     * replacing it.
     */
    private ECGDeviceAutoConnectAction mAutoConnectAction;

    public void startAutoConnect() {
        startAutoConnect(mConfig);
    }

    public void startAutoConnect(EcgConfig config) {
        if (mAutoConnectAction != null) {
            mAutoConnectAction.cancel();
        }
        // With SDK auto-connect on, a new action with Integer.MAX_VALUE as its first argument runs
        // on a new thread. Otherwise only an event is posted for the app to reconnect, and the
        // field keeps its cancelled action.
        if (SdkApp.AUTO_CONNECT_DEVICE) {
            Log.i("Maxin", "[InnerDfthEcgDevice] - startAutoConnect - start");
            DispatchUtils.performAsnycAction(mAutoConnectAction = new ECGDeviceAutoConnectAction(Integer.MAX_VALUE, this, config), Schedulers.newThread());
        } else {
            EventBus.getDefault().post(DfthMessageEvent.create(EventName.AUTO_CONNECT_DEVICE));
        }
    }

    public ECGDeviceAutoConnectAction getAutoConnectAction(){
        // Returns a fresh action on each call, neither started nor stored in mAutoConnectAction.
        return new ECGDeviceAutoConnectAction(Integer.MAX_VALUE, this, mConfig);
    }


    /**
     * Counts processed packets while disconnected with an auto-connect action present.
     */
    private int mCheckCount;

    private void checkIsAutoConnect() {
        if (!SdkApp.AUTO_CONNECT_DEVICE) {
            mCheckCount = 0;
            return;
        }
        if (mState != DfthDevice.DISCONNECTED) {
            mCheckCount = 0;
            return;
        }
        if (mAutoConnectAction == null) {
            mCheckCount = 0;
            return;
        }
        // Acts as a watchdog: calls 1 to 25 only count up. The next call after that restarts
        // auto-connect if the action has stopped and resets the counter. Any failed condition
        // above resets it to zero.
        if (mCheckCount >= 25 &&mAutoConnectAction.isStop()) {
            Log.i("Maxin", "[InnerDfthEcgDevice] - checkIsAutoConnect");
            startAutoConnect();
            mCheckCount = 0;
            return;
        }
        mCheckCount++;
    }

    @Override
    public void onDataChanged(EcgDataTransmitted data) {
        // A local copy guards against doStopSuccess clearing the field on another thread.
        ECGDeviceUseScenario scenario = mUseScenario;
        if (scenario != null) {
            ECGDataProcessAction action = scenario.dataHandle(data);
            if (action != null) {
                action.run();
                checkIsAutoConnect();
                int pace = mECGParamsConfig.getCalcPace();
                // A positive paced heart rate is stored per user and reported only to single-lead
                // listeners.
                if (mDeviceDataListener != null && mDeviceDataListener instanceof DfthSingleDeviceDataListener &&pace>0) {
                    BpmConstant.setPaceBpm(mUserId,pace);
                    ((DfthSingleDeviceDataListener)mDeviceDataListener).onPaceHeartRate(pace);
                }
                mHeartRate = data.getHeartRate();
                // A packet from a different start time still updates the heart rate but skips the
                // split, forwarding and stop checks.
                if(mConfig.getStartTime()!=data.getStartTime()){
                    return;
                }
                // With divideTime 3600000, a packet one hour after the start runs stopAfterStart
                // synchronously on this thread. A divide time <= 0 disables splitting.
                if (System.currentTimeMillis() - data.getStartTime() >= mECGParamsConfig.getDivideTime()
                        && mECGParamsConfig.getDivideTime() > 0) {
                    stopAfterStart().syncExecute();
                } else if (SdkApp.isScreenOn() || SdkApp.SCREEN_TRANSFORM_DATA) {
                    DispatchUtils.performMainThread(new DispatchTask<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (mDeviceDataListener != null && action.getReturnData() != null) {
                                mDeviceDataListener.onDataChanged(action.getReturnData());
                            }
                        }
                    });
                }
                // Elapsed time is truncated to whole seconds. With a measurable duration of 86400
                // and a measured duration of 3600, the stop fires once 82800 s have passed since
                // the start time.
                if((System.currentTimeMillis()-data.getStartTime())/1000>=mECGParamsConfig.getMeasurableDuration()-mECGParamsConfig.getMeasuredDuration()){
                    stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                        @Override
                        public void onResponse(DfthResult<Boolean> result) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBatteryChanged(final float battery) {
        // The parameter config stores the battery truncated to int, while the listener receives
        // the float on the main thread.
        mECGParamsConfig.setBattery((int) battery);
        DispatchUtils.performMainThread(new DispatchTask<Float>(battery) {
            @Override
            public void accept(Float battery) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }
            }
        });
    }

    @Override
    public void onResultData(ECGResult result) {
        LogUtils.i("onResultData - mDeviceDataListener:"+(mDeviceDataListener!=null));
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onResultData(result);
        }
    }

    @Override
    public void onStateChange(int state) {
        // Every state other than disconnected clears the max-scan flag, even when the state is
        // unchanged.
        if (state != DfthDevice.DISCONNECTED) {
            getDeviceInfo().setMaxScan(false);
        }
        // A repeated state is ignored, so the stop and restart logic below runs once per
        // transition.
        if (state != mState) {
            int lastState = mState;
            super.onStateChange(state);
            if (state == DfthDevice.DISCONNECTED) {
                if (mHandle != null) {
                    mHandle.destory();
                }
                mHandle = null;
                // doStopSuccess chooses between auto-connect, for a timed session with continue
                // time > 0, and finishing the record.
                doStopSuccess();
            }
            if (lastState == DfthDevice.DISCONNECTED && state == DfthDevice.CONNECTED && mUseScenario instanceof ECGTimerUseScenario) {
                // Resumes a timed session with the stored continue time; because time > 0,
                // doStartSuccess keeps the existing timer scenario.
                startMeasure(mConfig.getContinueTime()).syncExecute();
            }
        }
    }

    /**
     * Called from the base constructor, so subclass field initialisers have not run yet.
     */
    protected abstract EcgConfig initializeConfig();

    @Override
    public ECGParamsConfig getECGParamsConfig() {
        return mECGParamsConfig;
    }

    @Override
    public void startProcessECGResult() {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.startProcessECGResult();
                }
            }
        });
    }

    @Override
    public void divideECGData() {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.divideECGData();
                }
            }
        });
    }

    @Override
    protected DeviceParamsConfig getConfig() {
        return mECGParamsConfig;
    }

    public boolean reConnect() {
        // True exactly when a timer scenario exists while the device is disconnected, which is the
        // state of a timed session waiting for reconnection.
        if (mState == DfthDevice.DISCONNECTED && mUseScenario != null &&
                mUseScenario instanceof ECGTimerUseScenario ) {
            return true;
        }
        return false;
    }

    @Override
    public void warnParameter(WarnParameter warnParameter) {
        if (mDeviceDataListener != null) {
            mDeviceDataListener.warnParameter(warnParameter);
        }
    }

    @Override
    public void onLeaderStatusChanged(boolean[] status) {

    }

    @Override
    public void onSosStatus(boolean isOn) {

    }

    @Override
    public DeviceActionHandle getHandle() {
        return super.getHandle();
    }

    /**
     * Releases the scenario and the handle and marks the parameter config destroyed, without
     * changing state or notifying the listener.
     */
    public void destroy() {
        if (mUseScenario != null) {
            mUseScenario.destroy();
        }
        mUseScenario = null;
        if (mHandle != null) {
            mHandle.destory();
        }
        mHandle = null;
        if (mECGParamsConfig != null) {
            mECGParamsConfig.setDestroy(true);
        }
    }


    public int getHeartRate() {
        return mHeartRate;
    }

    /**
     * Heart rate from the latest packet that produced an action, including packets from another
     * start time.
     */
    protected int mHeartRate;

    public void setECGAlgorithmPara(int baseLine, boolean bBaseLine, boolean bfilter, boolean bJiupin, int la)
    {
        // This has no effect while no scenario exists; a later start may also create a new
        // scenario.
        if (mUseScenario != null) {
            mUseScenario.setECGAlgorithmPara(baseLine,bBaseLine,bfilter,bJiupin,la);
        }
    }

}
