/*
 * A home-screen card that runs one ECG measurement on the device that DfthDeviceManager holds for
 * mDeviceType, with the bottom view's button routed in through MeasureMediator. showMeasure sets
 * the shared mode fields (mMonitorType, mDeviceType, mMeasureMark, mMeasureType) that later
 * branches read. measureButtonClick then connects, starts or stops the device, depending on its
 * state. Each data packet reaches onDataChanged, which refreshes heart rate, times and wave, shows
 * the lead-off warning, and stops the device once the deadline has passed. The result goes to the
 * database through onResultData and, for device type 8, through a processing dialog, before
 * OnMeasureListener.onMeasureFinish reports it. Dialogs, prompts and the full-screen launch use
 * the activity given to bindActivity, so that call comes before them.
 */
package com.elrinex.monitor.activity.view.widget.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.dialog.ECGLessThanDoctorTimeDialog;
import com.cyberix.dfth_threeinone.dialog.ECGResultProcessDialog;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.mediator.MeasureMediator;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.utils.ECGDeviceUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.widget.ReConnectTextView;
import com.cyberix.dfth_threeinone.widget.view.HorizitalScrollTextView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.monitor.activity.view.common.activity.ECGMeasureFullScreenActivity;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.widget.EcgMeasureBtmView;
import com.elrinex.monitor.activity.view.widget.ecg.CommonECGWaveView;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.BluetoothUtils;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.MeasureType;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.StoreSingleDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

public class HomeEcgMeasureCard extends RelativeLayout implements View.OnClickListener,
        MeasureMediator, DfthSingleDeviceDataListener, StoreSingleDeviceDataListener {

    /**
     * Host activity from bindActivity; it is passed to every dialog, the Bluetooth prompt and the
     * full-screen activity launch.
     */
    private Activity mActivity;

    /**
     * Host callback from bindActivity; every use is null-checked, so the card still runs without
     * one.
     */
    private OnMeasureListener mMeasureListener;
    //测量模式
    private int mMeasureMark;

    /**
     * Key for DfthDeviceManager and BindedDevice lookups; 32 and 8 select different result paths
     * in onResultData and startProcessECGResult.
     */
    private int mDeviceType = 32;

    /**
     * Set by showMeasure; value 2 selects the fixed one-day deadline, the remaining-time row and
     * the long-measure stop dialogs.
     */
    private int mMonitorType;

    //普通标题
    private TextView mMeasureTitleTv;

    private TextView mFullScreenIv;

    private TextView mCloseBtn;

    private HorizitalScrollTextView mLeaderOutView;

    private TextView mMeasureStartTv;

    private TextView mMeasureEndTv;

    private TextView mBpmTv;

    private TextView mDurationTv;

    private TextView mRemainDurationTv;

    private RelativeLayout mRdRl;

    private CommonECGWaveView mWaveView;

    private ReConnectTextView mReConnectTextView;

    private ECGResultProcessDialog mDialog;

    private EcgMeasureBtmView mBottomView;

    /**
     * Most recent packet; its start time drives the minimum-analysis-time check in
     * measureButtonClick. It stays null until the first packet arrives.
     */
    private EcgDataTransmitted mLastestData;

    /**
     * Chosen in showMeasure and copied into the device's params in startDevice, so showMeasure
     * must run before a start.
     */
    private MeasureType mMeasureType;

    /**
     * Created in initView with no Looper argument, so it posts to the constructing thread; it
     * carries the delayed bottom-view reveal and the finish callback.
     */
    private Handler mHandler;

    /**
     * Built lazily on the first confirmed stop and reused after that; its click listener is
     * replaced on each stopDevice call.
     */
    private CommonRemindDialog mRemindDialog;

    /**
     * Tracks whether the lead-off text is shown, so onLeaderOut changes the view only on a
     * transition and not on every packet.
     */
    private boolean isCurrentlyShowingWarning = false;

    public HomeEcgMeasureCard(Context context) {
        this(context, null);
    }

    public HomeEcgMeasureCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void initView(Context context) {
        LogUtils.i("initView");

        LayoutInflater.from(context).inflate(R.layout.home_ecg_measure_view, this, true);

        mMeasureTitleTv = findViewById(R.id.tv_item_title);
        mFullScreenIv = findViewById(R.id.iv_full_screen);
        mFullScreenIv.setOnClickListener(this);
        mCloseBtn = findViewById(R.id.tv_close_btn);
        mCloseBtn.setOnClickListener(this);

        mBottomView = findViewById(R.id.single_measure_bottom_horizontal);

        mWaveView = findViewById(R.id.measure_view);
        mLeaderOutView = findViewById(R.id.measure_view_leader_out);
        mLeaderOutView.layout(getWidth() * 3 / 2, getWidth() / 2,
                getWidth() - getWidth() / 15 * 3 / 2, getWidth() * 2 / 15);

        mReConnectTextView = findViewById(R.id.reconnect_tip);

        mMeasureStartTv = findViewById(R.id.tv_measure_start);
        mMeasureEndTv = findViewById(R.id.tv_measure_end);

        mBpmTv = findViewById(R.id.tv_item_hr_rt);
        mDurationTv = findViewById(R.id.tv_monitor_duration);

        //24小时剩余监测时间
        mRdRl = findViewById(R.id.rl_remain_duration);
        mRemainDurationTv = findViewById(R.id.tv_remain_duration);

        // onDestroy clears this Handler's queue, which drops a pending bottom-view reveal or
        // finish post.
        mHandler = new Handler();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_full_screen) {
            // Opens the full-screen wave with the current device and monitor type; mActivity is
            // null until bindActivity runs.
            ECGMeasureFullScreenActivity.showActivity(mActivity, mDeviceType, mMonitorType);
        } else if (id == R.id.tv_close_btn) {
            if (mMeasureListener != null) {
                // Closing reports false, the same value onMeasureFinish gives for a measurement of
                // 5,000 ms or less.
                mMeasureListener.onMeasureFinish(false);
            }
        }
    }

    /**
     * 测量按钮点击
     */
    @Override
    public void measureButtonClick() {
        // requestPermission already shows the permission dialog when it fails, so this only
        // returns.
        if (!requestPermission()) {
            return;
        }

        DfthECGDevice ecgDevice = getECGDevice();

        // This branch runs when there is no device, or the state is DISCONNECTED and the device is
        // not reconnecting; it connects instead. In every later branch ecgDevice is non-null.
        if (!((ecgDevice != null && ecgDevice.getDeviceState() != DfthDevice.DISCONNECTED) || (ecgDevice != null && ecgDevice.isReconnect()))) {
            // A missing bound device gives an empty MAC address from getConnectMacAddress.
            connectDevice(mDeviceType, getConnectMacAddress());
        } else if (ecgDevice.getDeviceState() == DfthDevice.CONNECTED) {
            // CONNECTED but idle: start a new measurement.
            startDevice(ecgDevice);
        } else if (ecgDevice.isReconnect() || ecgDevice.getDeviceState() == DfthDevice.MEASURING) {
            // Mode 110 is set only by showMeasure for monitor type 2. That mode uses the
            // long-measure dialogs.
            if (mMeasureMark == 110) {
                // When no packet has arrived yet (mLastestData null), this check is skipped and
                // the stop dialog is shown directly.
                if (mLastestData != null && System.currentTimeMillis() - mLastestData.getStartTime()
                        < DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.doctorMinAnalysisTime) {
                    // 长程测量，测量时间不足医生分析的最短时间
                    ECGLessThanDoctorTimeDialog.create(mActivity, this, true).show();
                } else {
                    // 长程测量中，停止前弹出提示
                    DialogFactory.getStopLongMeasureDialog(mActivity, this).show();
                }
            } else {
                // Same time check as the long mode, with false passed to the dialog; with no
                // packet yet, it goes straight to a confirmed stop.
                if (mLastestData != null && System.currentTimeMillis() - mLastestData.getStartTime()
                        < DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.doctorMinAnalysisTime) {
                    // 测量时间不足医生分析的最短时间
                    ECGLessThanDoctorTimeDialog.create(mActivity, this, false).show();
                } else {
                    // true makes stopDevice ask for confirmation before sending the stop command.
                    stopDevice(ecgDevice, true);
                }
            }
        }
    }


    /**
     * Rebinds this card as the data listener and restarts drawing from a cleared wave, so nothing
     * drawn before the pause is kept.
     */
    public void onResume() {
        DfthDevice mDefaultDevice = getECGDevice();
        if (mDefaultDevice != null) {
            mDefaultDevice.bindDataListener(this);
        }

        if (mWaveView != null) {
            mWaveView.clearWave();
            mWaveView.notifyGridView();
            mWaveView.startDraw();
        }
    }

    /**
     * Stops drawing and resets the wave helper; the device stays bound, so packets still reach
     * onDataChanged while paused.
     */
    public void onPause() {
        if (mWaveView != null) {
            mWaveView.endDraw();
            mWaveView.getWaveViewHelper().reset();
        }
    }

    /**
     * Unbinds the device listener, ends drawing and drops the wave view, then cancels all queued
     * Handler work.
     */
    public void onDestroy() {
        DfthDevice mDefaultDevice = getECGDevice();
        if (mDefaultDevice != null) {
            mDefaultDevice.unBindDataListener();
        }

        if (mWaveView != null) {
            mWaveView.endDraw();
            mWaveView = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the activity and listener used by clicks, dialogs and finish reporting.
     */
    public void bindActivity(Activity activity, OnMeasureListener measureListener) {
        mActivity = activity;
        mMeasureListener = measureListener;
    }

    public void showMeasure(int monitorType, int deviceType) {
        // The mode is reset first, then set per monitorType value: 1 gives a no-save trial, 2 gives
        // mode 110 and saving, anything else gives mode 0 and saving.
        mMeasureMark = -1;
        // Stored before the branch so that startDevice and onDataChanged see the new mode.
        mMonitorType = monitorType;
        mDeviceType = deviceType;

        if (monitorType == 1) {
            // Trial mode: data is not saved and the remaining-time row is hidden.
            mMeasureTitleTv.setText("体验测量");
            mMeasureType = MeasureType.NO_SAVE_DATA;
            // Stores a text label for the running mode under the preference key "measureType".
            SharePreferenceUtils.put(getContext(),
                    "measureType", "单道体验测量中...");

            mRdRl.setVisibility(GONE);
            mDurationTv.setTextSize(18);
        } else if (monitorType == 2) {
            // 24-hour mode: mark 110 enables the long-measure dialogs, and the remaining-time row
            // is shown with a smaller duration font.
            mMeasureTitleTv.setText("24小时测量");
            mMeasureMark = 110;
            mMeasureType = MeasureType.SAVE_DATA;
            SharePreferenceUtils.put(getContext(),
                    "measureType", "长程测量中...");

            mDurationTv.setTextSize(15);
            mRdRl.setVisibility(VISIBLE);
        } else {
            mMeasureTitleTv.setText("手动测量");
            mMeasureMark = 0;
            mMeasureType = MeasureType.SAVE_DATA;
            SharePreferenceUtils.put(getContext(),
                    "measureType", "手动测量中...");

            mRdRl.setVisibility(GONE);
            mDurationTv.setTextSize(18);
        }
        // Resets every reading to "--" so values from the previous session are not shown.
        mRemainDurationTv.setText("--");
        // Routes the bottom view's button presses back to measureButtonClick and the other
        // mediator methods.
        mBottomView.bindMediator(this);
        mMeasureStartTv.setText("--");
        mMeasureEndTv.setText("--");

        mBpmTv.setText("--");
        mDurationTv.setText("--");

        // Binds the listener and syncs the button and wave to a device that may already be
        // measuring, for example after the card is reopened.
        initHandle();

        // 测量之前，按绑定设备的设置控制指示灯
        if (mDeviceType == 32 && getECGDevice() != null) {
            // The LED setting from the bound-device record is sent only for device type 32, and
            // only when a device object exists.
            BindedDevice mBindedDevice = BindedDevice.getBindedDevice(mDeviceType);
            // Sent only when UpdateManager.canShowFunction accepts the bound firmware version; the
            // command's result is ignored.
            if (UpdateManager.canShowFunction(mBindedDevice.getDeviceVersion())) {
                ((YSStoreSingleECGDevice) getECGDevice()).controlECGLed(mBindedDevice.getLedState()).
                        asyncExecute(new DfthCallBack<Boolean>() {
                            @Override
                            public void onResponse(DfthResult<Boolean> dfthResult) {
                            }
                        });
            }
        }

        // Shows the bottom controls after 8,000 ms; if onDestroy runs first, the post is
        // cancelled.
        mHandler.postDelayed(() -> mBottomView.setVisibility(VISIBLE), 8000);

        // Starts the application's keep service each time a measurement view is shown.
        ThreeInOneApplication.getInstance().startKeepService();
    }

    /**
     * Returns true only when all four Bluetooth permission checks pass; otherwise it opens the
     * permission dialog and returns false.
     */
    private boolean requestPermission() {
        if (DfthPermissionManager.checkBluetoothFinePermission() &&
                DfthPermissionManager.checkBluetoothPermission() &&
                (DfthPermissionManager.checkBluetoothScanPermission() &&
                        DfthPermissionManager.checkBluetoothConnectPermission())) {
            return true;
        }
        DialogFactory.openBluePerDialog(mActivity);
        return false;
    }

    /**
     * 自动连接设备
     */
    private void connectDevice(int deviceType, String macAddress) {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, this only asks to turn it on and returns, so the user has to
        // press the button again to connect.
        if (!mBluetoothAdapter.isEnabled()) {
            //开启蓝牙
            BluetoothUtils.startActivityBluetooth(mActivity);
            return;
        }

        DeviceUtils.autoConnectOrMeasure(mActivity, deviceType, macAddress, false, new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> result) {
                // The success toast appears only for a true result, but initHandle runs on every
                // response so the UI matches whatever state the device reached.
                if (result.getReturnData()) {
                    ToastUtils.show(ContextCompat.getString(getContext(), R.string.device_connect_success));
                }
                initHandle();
            }
        });
    }

    private void startDevice(DfthDevice mDefaultDevice) {
        // Ties the recording to the default user's id before it starts.
        mDefaultDevice.bindUserId(UserManager.getInstance().getDefaultUser().getUserId());

        if (mMeasureListener != null) {
            // The listener's alarm setup runs before the start command, whether or not the start
            // succeeds.
            mMeasureListener.onSetAlarmManager();
        }

        // Applies the save or no-save choice made in showMeasure.
        mDefaultDevice.getParamsConfig().setMeasureType(mMeasureType);

        // 60*60*24 + 60 = 86,460, one day plus a 60 margin in the same unit. The H1 case below
        // gives 72*60*60 + 180 = 259,380. Monitor type 2 always keeps the one-day value.
        long measureTime = 60 * 60 * 24 + 60;

        if (mMonitorType != 2) {
            String deviceName = mDefaultDevice.getDeviceName();
            if (!TextUtils.isEmpty(deviceName) &&
                    (deviceName.equals("YSECG-H1") || deviceName.equals("YSECGH1"))) {
                measureTime = 72 * 60 * 60 + 180;
            }
        }
        LogUtils.e("startMeasure - measureTime:" + measureTime);
        ((DfthECGDevice) mDefaultDevice).startMeasure(measureTime).asyncExecute(new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> result) {
                // On success the wave starts drawing and the button shows running; on failure the
                // SDK's error message is logged and shown in a toast.
                if (result.getReturnData()) {
                    mWaveView.startDraw();
                    mBottomView.setStart(true);

                } else {
                    LogUtils.e("startMeasure - Failure:" + result.getErrorMessage());
                    ToastUtils.show("启动失败:" + result.getErrorMessage());
                }
            }
        });
    }

    /**
     * With isShowRemindDialog true, the stop is sent only after the user confirms; false sends it
     * at once, as the auto-stop in onDataChanged and lessThan25Second do.
     */
    public void stopDevice(DfthDevice mDefaultDevice, boolean isShowRemindDialog) {
        if (isShowRemindDialog) {
            if (mRemindDialog == null)
                mRemindDialog = new CommonRemindDialog(getContext());
            // The listener is replaced on each call so that it captures this call's device;
            // cancelling does nothing.
            mRemindDialog.setOnClickListener(ok -> {
                if (ok) {
                    mDefaultDevice.stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                        @Override
                        public void onResponse(DfthResult<Boolean> dfthResult) {
                            // Clears any lead-off warning and returns the button to its idle state
                            // after the stop, whatever the result.
                            onLeaderOut(false);
                            mBottomView.setStart(false);
                            // The heart rate is cleared only if the device is gone or no longer in
                            // state MEASURING after the stop.
                            if (getECGDevice() == null || getECGDevice().getDeviceState() != DfthDevice.MEASURING) {
                                mBpmTv.setText("--");
                            }
                            // After the stop, a toast warns when there is no network.
                            if (!NetworkCheckReceiver.getNetwork()) {
                                ToastUtils.show(ContextCompat.getString(getContext(), R.string.network_not_connect));
                            }
                        }
                    });
                }
            });
            mRemindDialog.show("停止心电监测", "您确定停止心电监测吗？");
        } else {
            // Unconfirmed stop; the response handling is the same as in the confirmed branch.
            mDefaultDevice.stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> dfthResult) {
                    onLeaderOut(false);
                    mBottomView.setStart(false);
                    if (getECGDevice() == null || getECGDevice().getDeviceState() != DfthDevice.MEASURING) {
                        mBpmTv.setText("--");
                    }
                    if (!NetworkCheckReceiver.getNetwork()) {
                        ToastUtils.show(ContextCompat.getString(getContext(), R.string.network_not_connect));
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no device is registered for mDeviceType; otherwise it binds this card as
     * the listener before changing the UI.
     */
    private void initHandle() {
        DfthECGDevice mDefaultDevice = getECGDevice();
        if (mDefaultDevice == null)
            return;

        mDefaultDevice.bindDataListener(this);

        // A reconnecting device is treated as still measuring: leads are configured, drawing
        // starts and the button shows running.
        if (mDefaultDevice.isReconnect()) {
            configByDevice(mDefaultDevice);

            mWaveView.startDraw();
            mBottomView.setStart(true);
        } else {
            // Lead configuration is skipped in state DISCONNECTED. The button shows "started" only
            // in state MEASURING.
            if (mDefaultDevice.getDeviceState() != DfthDevice.DISCONNECTED) {
                configByDevice(mDefaultDevice);
            }
            mBottomView.setStart(mDefaultDevice.getDeviceState() == DfthDevice.MEASURING);
            mWaveView.startDraw();
        }
    }

    /**
     * @return 获取当前设备, 可以是单道心电, 也可以是双道心电
     */
    @Override
    public DfthECGDevice getCurrentDevice() {
        return getECGDevice();
    }


    /**
     * Looked up on each call, not cached, so it follows device changes and can return null; the
     * cast assumes the device for mDeviceType is an ECG device.
     */
    public DfthECGDevice getECGDevice() {
        return (DfthECGDevice) DfthDeviceManager.getInstance().getDevice(mDeviceType);
    }

    /**
     * Returns an empty string when no device is bound for mDeviceType.
     */
    protected String getConnectMacAddress() {
        BindedDevice bindedDevice = BindedDevice.getBindedDevice(mDeviceType);
        return bindedDevice != null ? bindedDevice.getMacAddress() : "";
    }

    /**
     * Applies the single-lead selection to the wave view, then the algorithm settings; the cast
     * assumes a single-channel ECG device.
     */
    private void configByDevice(DfthDevice defaultDevice) {
        selectLeader(ECGDeviceUtils.getSingleLeaders());
        // 实时心率由SDK的Java算法给出（增益倍数1）
        ((DfthSingleECGDevice) defaultDevice).setECGAlgorithmPara(1, true, false, true, 0);
    }

    public void onStateChange(int state) {
        // State DISCONNECTED shows the reconnect tip; every other state hides it. The view update
        // runs on the main thread.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) {
                boolean isReconnect = state == DfthDevice.DISCONNECTED;
                mReConnectTextView.setVisibility(isReconnect ? VISIBLE : INVISIBLE);
            }

        });
    }

    @Override
    public void onDataChanged(EcgDataTransmitted bean) {
        // Kept so that measureButtonClick can measure elapsed time from this packet's start.
        mLastestData = bean;

        //测量时间
        String measureTime = ECGUtils.getECGRecordTime(System.currentTimeMillis() - bean.getStartTime());
        // Elapsed time is taken from the wall clock against the start time, so it keeps counting
        // even if packets are delayed.
        mBottomView.setHeartRate(bean.getHeartRate(), bean.getSportStrength(), bean.getSportBpm());
        mBottomView.setMeasureTime(measureTime);

        // "%2d" pads to width two; a heart rate of 7 shows as " 7", and 72 shows as "72".
        mBpmTv.setText(String.format("%2d", bean.getHeartRate()));
        mDurationTv.setText(measureTime);

        mWaveView.drawWave(bean);

        mMeasureStartTv.setText(DateUtil.getTime(bean.getStartTime()));

        DfthECGDevice mDefaultDevice = getECGDevice();

        // Deadline in milliseconds: start + 86,400,000. H1 devices outside monitor type 2 use
        // start + 259,200,000 (72 h). Both values fit in an int.
        long measureDeadline = bean.getStartTime() + 24 * 60 * 60 * 1000;

        if (mMonitorType == 2) {
            // Monitor type 2 shows the fixed one-day end time and the time remaining. Other modes
            // show the current time as the end.
            mMeasureEndTv.setText(DateUtil.getTime(bean.getStartTime()
                    + 24 * 60 * 60 * 1000, "MM-dd HH:mm:ss"));
            // Remaining time runs from now to start plus 86,400,000 ms.
            mRemainDurationTv.setText(DateUtil.timeDistance(bean.getStartTime()
                    + 24 * 60 * 60 * 1000, System.currentTimeMillis()));
        } else {
            // Outside 24-hour mode the end field shows the current time, so it moves with each
            // packet.
            mMeasureEndTv.setText(DateUtil.getTime(System.currentTimeMillis(), "MM-dd HH:mm:ss"));
            //   判断设备是否为72小时
            if (mDefaultDevice != null) {
                // Only the device names "YSECG-H1" and "YSECGH1" get the 72-hour deadline; a null
                // or empty name keeps 24 hours.
                String deviceName = mDefaultDevice.getDeviceName();
                if (!TextUtils.isEmpty(deviceName) &&
                        (deviceName.equals("YSECG-H1") || deviceName.equals("YSECGH1"))) {
                    measureDeadline = bean.getStartTime() + 72 * 60 * 60 * 1000;
                }
            }
        }

        // 到达测量时长后自动停止测量
        if ((measureDeadline - System.currentTimeMillis()) <= 0) {

            // Every packet after the deadline repeats this check; the stop is sent only while the
            // device is MEASURING or reconnecting. For example, a start 86,400,001 ms ago gives a
            // deadline 1 ms in the past, so the stop is sent.
            if (mDefaultDevice != null && (mDefaultDevice.getDeviceState() == DfthDevice.MEASURING
                    || mDefaultDevice.isReconnect())) {
                stopDevice(mDefaultDevice, false);
            }
        }

        // Once data is flowing, the close button is hidden, so the only way to end the session is
        // the measure button or the auto-stop.
        mCloseBtn.setVisibility(View.GONE);

        // Lead-off flags from the first 5,000 ms are ignored; a packet 3 s after start leaves the
        // warning unchanged, and one 6 s after start applies its flag.
        if (System.currentTimeMillis() > bean.getStartTime() + 5 * 1000) {
            onLeaderOut(bean.isLeadOff());
        }
    }

    /**
     * Ends drawing and resets the bottom view, then hides the whole card; only device type 8 shows
     * the processing dialog, which is created once and reused.
     */
    @Override
    public void startProcessECGResult() {
        LogUtils.i("startProcessECGResult");
        mWaveView.endDraw();
        mBottomView.setStart(false);
        mBottomView.reset();

        if (mDeviceType == 8) {

            if (mDialog == null)
                mDialog = ECGResultProcessDialog.create(mActivity, this, 1000);

            mDialog.startProcess();
        }

        setVisibility(GONE);
    }

    @Override
    public void onResultData(ECGResult result) {
        // The end time is stamped when the result arrives, not taken from the last packet, and the
        // database record is updated with it.
        result.setMeasureEndTime(System.currentTimeMillis());
        DfthSDKManager.getManager().getDatabase().updateECGResult(result);
        LogUtils.i("onResultData - getMeasureTime:" + (result.getMeasureEndTime()
                - result.getMeasureStartTime()));

        // Type 8 hands the result to the dialog, which later calls doProcessResult; type 32
        // finishes directly; any other type gets no finish callback.
        if (mDeviceType == 8) {
            if (mDialog != null) {
                mDialog.endProcess(result);
            }
        } else if (mDeviceType == 32) {
            onMeasureFinish(result);
        }
    }

    /**
     * 结果处理对话框完成后的回调
     *
     * @param result
     */
    @Override
    public void doProcessResult(ECGResult result) {
        LogUtils.i("doProcessResult");
        // Dismisses the processing dialog if it is still up, then reports the finish.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        onMeasureFinish(result);
    }

    /**
     * Posted to mHandler so the listener runs on its thread; a span over 5,000 ms reports true, so
     * 12,000 ms gives true and exactly 5,000 ms gives false. Nothing is reported if mHandler is
     * null.
     */
    private void onMeasureFinish(ECGResult result) {
        if (mHandler != null) {
            mHandler.post(() -> {
                if (result.getMeasureEndTime() - result.getMeasureStartTime() > 5000) {
                    if (mMeasureListener != null) {
                        mMeasureListener.onMeasureFinish(true);
                    }
                } else {
                    if (mMeasureListener != null) {
                        mMeasureListener.onMeasureFinish(false);
                    }
                }
            });
        }
    }

    /**
     * 测量时间太短，直接向设备发送停止测量的指令
     *
     * @param isLongMeasure
     */
    @Override
    public void lessThan25Second(boolean isLongMeasure) {
        // The isLongMeasure flag is not read; the stop is sent without confirmation, and only
        // while the device is MEASURING or reconnecting.
        DfthECGDevice mDefaultDevice = getECGDevice();
        if (mDefaultDevice != null && (mDefaultDevice.getDeviceState() == DfthDevice.MEASURING
                || mDefaultDevice.isReconnect())) {
            stopDevice(mDefaultDevice, false);
        }
    }

    @Override
    public void selectLeader(boolean[] selectLeaders) {
        // Forwards the lead selection to the wave view; it is used by configByDevice.
        mWaveView.leaderChange(selectLeaders);
    }

    @Override
    public void onLeaderOut(boolean off) {
        // Runs on the main thread because it is called from device callbacks; only a change
        // between off and on touches the view.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) {
                if (off && !isCurrentlyShowingWarning) {
                    mLeaderOutView.setVisibility(View.VISIBLE);
                    mLeaderOutView.setTextColor(ThreeInOneApplication.getColorRes(R.color
                            .google_white));
                    mLeaderOutView.setText("设备脱落，请正确佩戴");
                    isCurrentlyShowingWarning = true; // 更新状态为正在显示警告
                } else if (!off && isCurrentlyShowingWarning) {
                    mLeaderOutView.setVisibility(View.GONE);
                    mLeaderOutView.setText("");
                    isCurrentlyShowingWarning = false; // 更新状态为未显示警告
                }
            }
        });
    }


    /**
     * Empty body: a speed change does not alter this card's wave.
     */
    @Override
    public void waveChange(int ecgSpeed) {

    }

    /**
     * The float level is truncated to an int before it is forwarded, so 87.9 becomes 87.
     */
    @Override
    public void onBatteryChanged(float battery) {
        if (mMeasureListener != null) {
            mMeasureListener.onBatteryChanged((int) battery);
        }
    }

    /**
     * The touch, plan, pace, warning and divide callbacks from here to the end have empty bodies,
     * so those events have no effect on this card.
     */
    @Override
    public void singlePressScreen() {

    }

    @Override
    public void doublePressScreen() {

    }

    @Override
    public void longPressScreen() {

    }

    @Override
    public void onCurPlan(ECGMeasurePlan ecgMeasurePlan) {

    }

    @Override
    public void onPaceHeartRate(final int count) {

    }

    @Override
    public void warnParameter(WarnParameter mWarnParameter) {

    }

    @Override
    public void divideECGData() {

    }

}
