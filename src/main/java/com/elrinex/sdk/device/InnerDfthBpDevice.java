/*
 * Drives a Bluetooth blood pressure device. Commands are returned as DfthCall objects: start, stop
 * and disconnect run their action synchronously through DispatchUtils when executed and update the
 * device state on success. The same object is bound to the connection handle as its listener. Raw
 * packets stream into a lazily opened BPFile, while samples, battery level and errors are
 * forwarded to the app listener on the main thread. A final result closes the file and returns the
 * state to connected. It is then passed through BpResultAction, the app listener, a server upload,
 * a database update and a server task creation, in that order. State changes post start and stop
 * events on the EventBus.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Constant.BpConstant;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.bluetooth.BPCloseVoiceAction;
import com.elrinex.sdk.bluetooth.BPCreatePlanAction;
import com.elrinex.sdk.bluetooth.BPDeviceStatusAction;
import com.elrinex.sdk.bluetooth.BPManualResultAction;
import com.elrinex.sdk.bluetooth.BPManualResultDeleteAction;
import com.elrinex.sdk.bluetooth.BPOpenVoiceAction;
import com.elrinex.sdk.bluetooth.BPPlanResultAction;
import com.elrinex.sdk.bluetooth.BPPlanStatusAction;
import com.elrinex.sdk.bluetooth.BPStartAction;
import com.elrinex.sdk.bluetooth.BPStopAction;
import com.elrinex.sdk.bluetooth.BPVoiceStatusAction;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.BpResultAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.BPFile;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.InnerDfthBpDeviceListener;
import com.elrinex.sdk.model.BpParamsConfig;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InnerDfthBpDevice extends InnerDfthDevice<DfthBpDeviceDataListener>
        implements InnerDfthBpDeviceListener {

    /**
     * The measurement file currently being written; null between measurements, and reset to null
     * by every path that finishes or abandons a measurement, so the next packet opens a fresh
     * file.
     */
    private BPFile mFile;
    /**
     * Built once in the constructor from the device address; its measure type decides whether
     * results are relabelled in onResultData.
     */
    private BpParamsConfig mBpParamConfig;
    /**
     * This is held per instance. It is written into the header of each file this device
     * creates after its latest queryVersion.
     */
    private String mVersion = "V1.0.0";
    /**
     * Accumulator for the measurement in progress; replaced by a new instance each time a result
     * is handed off, so later measurements never overwrite one still being uploaded.
     */
    private BpResult mBpResult = new BpResult();

    public InnerDfthBpDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
        super(device, scanDeviceInfo);
        mBpParamConfig = new BpParamsConfig(device.getAddress());
    }

    /**
     * The state guard runs when the call is created, not when it executes, so a state change in
     * between is not rechecked. The state moves to MEASURING only if the start action reports
     * true.
     */
    @Override
    public DfthCall<Boolean> startMeasure() {
        if (mState == DfthDevice.MEASURING)
            return createCallByErrorMessage(false, "设备已经开始测量");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                BPStartAction action = new BPStartAction(mHandle);
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(action);
                if (result.getReturnData()) {
                    onStateChange(DfthDevice.MEASURING);
                }
                return result;
            }
        };
    }

    /**
     * The guard only rejects an already CONNECTED device, so a stop can still be created in other
     * states.
     */
    @Override
    public DfthCall<Boolean> stopMeasure() {
        if (mState == DfthDevice.CONNECTED)
            return createCallByErrorMessage(false, "设备已停止");

        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                BPStopAction action = new BPStopAction(mHandle);
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(action);
                if (result.getReturnData()) {
                    onStateChange(DfthDevice.CONNECTED);
                }
                return result;
            }
        };
    }

    /**
     * On a successful disconnect, onStateChange(DISCONNECTED) also closes any open file and clears
     * mHandle.
     */
    @Override
    public DfthCall<Boolean> disconnect() {
        if (mState == DfthDevice.DISCONNECTED)
            return createCallByErrorMessage(false, "设备未连接");

        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                if (result.getReturnData()) {
                    onStateChange(DfthDevice.DISCONNECTED);
                }
                return result;
            }
        };
    }


    @Override
    protected DeviceParamsConfig getConfig() {
        return mBpParamConfig;
    }

    /**
     * No-op when there is no handle, for example after a disconnect has cleared it; otherwise the
     * handle delivers packets, results and events to this object's listener methods.
     */
    @Override
    protected void innerBindDataListener() {
        if (mHandle != null) {
            mHandle.bindDataChange(this);

        }
    }

    //创建测量文件
    @Override
    public void onDataChange(byte[] result) {
        // The file is opened on the first packet of a measurement, so its timestamp is the arrival
        // time of that packet, and its header carries whatever mVersion holds at that moment.
        if (mFile == null) {
            mFile = new BPFile(DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(mUserId),
                    System.currentTimeMillis(), mDevice.getAddress(), mVersion);
            mFile.generateHeader();
        }
        mFile.writeData(result);
    }

    @Override
    public void onDataChanged(final Short data) {
        // The listener is read when the task runs on the main thread, not when it is posted, so a
        // listener unbound in between receives nothing.
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(data);
                }
            }
        });
    }

    @Override
    public void onBatteryChanged(final float bat) {
        // The battery value is passed into the task through its constructor and arrives again as
        // the accept argument.
        DispatchUtils.performMainThread(new DispatchTask<Float>(bat) {
            @Override
            public void accept(Float bat) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(bat);
                }
            }
        });

    }


    @Override
    public void onResultData(BpResult result) {
        // Defensive re-creation; copyOf then overwrites this instance with the incoming fields.
        if (mBpResult == null) {
            mBpResult = new BpResult();
        }
        mBpResult.copyOf(result);
        // Set before the validity check, so even a rejected result ends the MEASURING state and
        // posts bp_measure_stop.
        onStateChange(DfthDevice.CONNECTED);
        // A zero measure time drops the result and stops the open file, so the next packet
        // starts a new file.
        if (result.getMeasureTime() == 0) {
            Logger.e("measure time = 0, invalid data!");
            if (mFile != null) {
                mFile.stop();
                mFile = null;
            }
            return;
        }

        // In NO_SAVE_DATA mode, every result whose type is not TYPE_PLAN is marked with
        // TYPE_EXPERIENCE.
        if (mBpParamConfig.getMeasureType().equals(MeasureType.NO_SAVE_DATA) && mBpResult.getType() != BpConstant.TYPE_PLAN) {
            mBpResult.setType(BpConstant.TYPE_EXPERIENCE);
        }

        // Hands the final result to the file, then drops the reference so the next packet starts a
        // new file.
        if (mFile != null) {
            mFile.setResult(result);
            mFile = null;
        }

        // The listener and upload receive the object returned by BpResultAction. On upload
        // success, however, it is the held instance for this result that is marked uploaded and saved.
        final BpResult uploadResult = mBpResult;
        mBpResult = new BpResult();
        // The callback's response data, not uploadResult, is what the listener and upload receive.
        DispatchUtils.performAsnycAction(new BpResultAction(this, uploadResult), new DfthCallBack<BpResult>() {
            @Override
            public void onResponse(DfthResult<BpResult> dataDfthResult) {
                final BpResult bpResult = dataDfthResult.getReturnData();
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onResultData(bpResult);
                }


                // The cast requires the SDK's service to be a RealDfthService; any other
                // implementation would throw a ClassCastException here.
                final RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();

                service.uploadBpData(mUserId, bpResult).asyncExecute(new DfthServiceCallBack<String>() {
                    @Override
                    public void onResponse(DfthServiceResult<String> resultIdServiceResult) {
                        // A zero mResult is treated as success, and mData then holds the server id
                        // for the result.
                        if (resultIdServiceResult.mResult == 0) {
                            Logger.e("Bp Result Id = " + resultIdServiceResult.mData);
                            uploadResult.setIsUpload(1);
                            uploadResult.setResultId(resultIdServiceResult.mData);
                            DfthSDKManager.getManager().getDatabase().updateBPResult(uploadResult);
                            // Only a successful upload leads to task creation, and the new result
                            // id is passed on.
                            createTask(service, resultIdServiceResult.mData, 1);
                        } else {
                            Logger.e("Bp Result Not Upload");
                        }
                    }
                });
            }
        });

    }

    /**
     * Fire and forget: the outcome is only logged, and nothing is retried or stored.
     */
    private void createTask(RealDfthService service, final String resultId, final int resultType) {
        service.createServiceTask(mUserId, resultId, 1)
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                     if (result.mResult == 0) {
                         Logger.e("Bp Task Create Success!");
                        }else {
                         Logger.e("Bp Task Create Fail!");
                        }
                    }
                });
    }

    @Override
    public void onMeasureException(final String message) {
        // The file is closed with the error message before the main-thread work is posted, so a
        // packet arriving afterwards opens a new file.
        if (mFile != null) {
            mFile.exception(message);
            mFile = null;
        }
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onMeasureException(message);
                }
                // The reset to state 10 happens on the main thread, whether or not a listener
                // is bound.
                onStateChange(DfthDevice.CONNECTED);
            }
        });

    }

    @Override
    public void onStateChange(int state) {
        // Repeated notifications of the same state are ignored, so events are posted once per
        // actual transition.
        if (mState != state) {
            super.onStateChange(state);
            // On disconnect, any open file is stopped and a stop event is posted. The handle is
            // also cleared, so actions created afterwards get a null handle.
            if (state == DfthDevice.DISCONNECTED) {
                if (mFile != null) {
                    mFile.stop();
                    mFile = null;
                }
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_stop"));
                mHandle = null;
            } else if (mState == DfthDevice.MEASURING) {
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_start"));
            } else if (mState == DfthDevice.CONNECTED) {
                EventBus.getDefault().post(DfthMessageEvent.create("bp_measure_stop"));
            }
        }
    }

    @Override
    public void onBpSleep() {
        // The sleep notice happens only when a listener is bound; the automatic disconnect always
        // happens. The disconnect result is only logged.
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onBpSleep();
        }
        //断开连接
        DispatchUtils.performAsnycAction(new BluetoothDisconnectAction(mHandle), new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> resultDfth) {
                boolean isDisconnect = resultDfth.getReturnData();
                Logger.e("isDisconnect = " + String.valueOf(resultDfth.getReturnData()));
            }
        });
    }


    /**
     * Executing this queries the device version, which also refreshes mVersion through the
     * override below. The result is whatever judgeStringVersionBig returns for that version
     * against 1.9.9. Any exception from the comparison yields false. The query's error message is
     * passed through unchanged.
     */
    public DfthCall<Boolean> isSupportVoice() {

        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<String> dfthResult = queryVersion().syncExecute();
                String dfthVersion = dfthResult.getReturnData();

                boolean bigVersion;
                try {
                    bigVersion = StringUtils.judgeStringVersionBig(dfthVersion, "1.9.9");
                } catch (Exception e) {
                    bigVersion = false;
                    e.printStackTrace();
                }
                return new DfthResult<>(bigVersion, dfthResult.getErrorMessage());
            }
        };
    }


    /**
     * This and the following command methods build their action from mHandle at call time, so a
     * call created before a disconnect keeps the old handle.
     */
    public DfthCall<Integer> deviceVoiceStatus() {
        return createCallByAction(new BPVoiceStatusAction(mHandle));
    }

    public DfthCall<Boolean> openVoice() {
        return createCallByAction(new BPOpenVoiceAction(mHandle));
    }

    public DfthCall<Boolean> closeVoice() {
        return createCallByAction(new BPCloseVoiceAction(mHandle));
    }

    //设备端制定测量计划
    public DfthCall<Boolean> createMeasurePlan(BpPlan plan) {
        // The plan is sent to the device to run on its own, and its outcomes are read back later
        // through getPlanResult.
        return createCallByAction(new BPCreatePlanAction(mHandle, plan));
    }

    public DfthCall<ArrayList<BpResult>> getManualResult() {
        return createCallByAction(new BPManualResultAction(mHandle));
    }

    /**
     * Deletes the manual results stored on the device, which getManualResult reads.
     */
    public DfthCall<Boolean> deleteManualResult() {
        return createCallByAction(new BPManualResultDeleteAction(mHandle));
    }

    public DfthCall<ArrayList<BpResult>> getPlanResult() {
        return createCallByAction(new BPPlanResultAction(mHandle));
    }

    public DfthCall<BpStatus> queryDeviceStatus() {
        return createCallByAction(new BPDeviceStatusAction(mHandle));
    }


    public DfthCall<BpPlan> queryPlanStatus() {
        return createCallByAction(new BPPlanStatusAction(mHandle));
    }


    @Override
    public DfthCall<String> queryVersion() {
        // Wraps the base query and caches every non-null version into this device's mVersion used
        // for new file headers.
        final DfthCall<String> call = super.queryVersion();

        // The base call is created once when queryVersion is invoked, and each execution of this
        // wrapper runs it synchronously.
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                DfthResult<String> result = call.syncExecute();
                // A null version leaves the cached value untouched, so a failed query keeps the
                // previous or default version.
                if (result.getReturnData() != null) {
                    mVersion = result.getReturnData();
                }
                return result;
            }
        };


    }


    /**
     * Returns the live config object, not a copy, so changes to its measure type affect how later
     * results are typed.
     */
    public BpParamsConfig getBpParamConfig() {
        return mBpParamConfig;
    }
}
