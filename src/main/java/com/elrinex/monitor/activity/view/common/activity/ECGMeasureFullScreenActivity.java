/*
 * Shows a live single-device ECG session full screen, with the waveform, heart rate, start and end
 * times, elapsed time and, for monitor type 2, the remaining time. The device is looked up in
 * DfthDeviceManager by the device type from the intent, and the activity binds itself as the
 * device's data listener. Each onDataChanged updates the texts, draws the wave, stops the
 * measurement once the monitoring window has passed, and after 5 s drives the lead-off banner. A
 * main-looper handler checks every 2500 ms whether to show the reconnect tip. Results flow from
 * startProcessECGResult through onResultData, which saves the end time to the SDK database, to
 * doProcessResult, which closes the progress dialog.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.cyberix.dfth_threeinone.dialog.ECGResultProcessDialog;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.mediator.MeasureMediator;
import com.cyberix.dfth_threeinone.utils.ECGDeviceUtils;
import com.cyberix.dfth_threeinone.widget.ReConnectTextView;
import com.cyberix.dfth_threeinone.widget.view.HorizitalScrollTextView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.widget.ecg.CommonECGWaveView;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.StoreSingleDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class ECGMeasureFullScreenActivity extends BaseActivity implements View.OnClickListener, MeasureMediator, DfthSingleDeviceDataListener, StoreSingleDeviceDataListener {

    private LinearLayout mContentLayout;
    private CommonECGWaveView mWaveView;

    private RelativeLayout mRdRl;
    private TextView mBpmTv;
    private TextView mMeasureStartTv;
    private TextView mMeasureEndTv;
    private TextView mDurationTv;
    private TextView mRemainDurationTv;

    /**
     * Used when the intent has no "param_dev_type" extra. It is also the key for every device
     * lookup in getECGDevice.
     */
    private int mDeviceType = 32;
    private ECGResultProcessDialog mDialog;

    /**
     * Only value 2 shows the remaining-duration row and fixes the end at 24 hours after start. Any
     * other value hides that row, and the end text shows the current time.
     */
    private int mMonitorType;

    private CommonRemindDialog mRemindDialog;
    private HorizitalScrollTextView mLeaderOutView;
    private ReConnectTextView mReConnectTextView;

    /**
     * Tracks whether the lead-off banner is shown, so onLeaderOut changes views only when the
     * state flips. It is read and written only inside the main-thread task.
     */
    private boolean isCurrentlyShowingWarning = false;
    private Handler mHandler;
    /**
     * Self-rescheduling status check. It stops only when onDestroy removes the handler's
     * callbacks.
     */
    private Runnable mCheckRunnable;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void showActivity(Activity activity, int deviceType, int mMonitorType) {
        Intent intent = new Intent(activity, ECGMeasureFullScreenActivity.class);
        intent.putExtra("param_dev_type", deviceType);
        intent.putExtra("param_monitor_type", mMonitorType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_measure_full_screen;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDeviceType = getIntent().getIntExtra("param_dev_type", 32);
        mMonitorType = getIntent().getIntExtra("param_monitor_type", 1);

        // The check runnable touches views, so the handler runs on the main looper.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.hideStatusBar(this);
        SystemBarUtils.transparentNavBar(this);

        int originWidth = ScreenUtil.getScreenWidth(this);

        mWaveView = findViewById(R.id.measure_view);
        mLeaderOutView = findViewById(R.id.measure_view_leader_out);
        mLeaderOutView.layout(3 * originWidth / 2, originWidth / 2, originWidth - 3 * (originWidth / 15) / 2, originWidth * 2 / 15);
        mReConnectTextView = findViewById(R.id.reconnect_tip);
        mContentLayout = findViewById(R.id.ll_content);

        mMeasureStartTv = findViewById(R.id.tv_measure_start);
        mMeasureEndTv = findViewById(R.id.tv_measure_end);
        mDurationTv = findViewById(R.id.tv_monitor_duration);

        mRdRl = findViewById(R.id.rl_remain_duration);
        mRemainDurationTv = findViewById(R.id.tv_remain_duration);
        mBpmTv = findViewById(R.id.tv_item_hr_rt);

        // Only monitor type 2 shows the remaining-duration row. Types 1 and any other value hide
        // it.
        if (mMonitorType == 1) {
            mRdRl.setVisibility(View.GONE);
        } else if (mMonitorType == 2) {
            mRdRl.setVisibility(View.VISIBLE);
        } else {
            mRdRl.setVisibility(View.GONE);
        }

        // The manager can return null for this device type. In that case no listener is bound and
        // drawing is not started here.
        DfthECGDevice device = getECGDevice();
        if (device != null) {
            device.bindDataListener(this);

            // Wave drawing starts in both branches. Leads are configured whenever the device is
            // reconnecting, and otherwise only when its state is not DISCONNECTED.
            if (device.isReconnect()) {
                configByDevice(device);
                mWaveView.startDraw();
            } else {
                if (device.getDeviceState() != DfthDevice.DISCONNECTED) {
                    configByDevice(device);
                }
                mWaveView.startDraw();
            }
        }

        // 定时检查设备状态，决定是否显示重连提示
        mCheckRunnable = new Runnable() {
            @Override
            public void run() {
                DfthECGDevice connectDevice = getECGDevice();
                if (connectDevice != null) {
                    // Only state DISCONNECTED shows the reconnect tip. INVISIBLE keeps its space in
                    // the layout.
                    boolean showReconnectTip = (connectDevice.getDeviceState() == DfthDevice.DISCONNECTED);
                    mReConnectTextView.setVisibility(showReconnectTip ? View.VISIBLE : View.INVISIBLE);
                }
                // Reposts itself even when no device is found, so the check keeps polling until
                // the callbacks are removed.
                mHandler.postDelayed(this, 2500);
            }
        };

        // Runs the first check as soon as the main loop gets to it; later checks follow at 2500 ms
        // intervals.
        mHandler.post(mCheckRunnable);

    }

    @OnClick({R.id.iv_back_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // 重新绘制网格
        if (mWaveView != null) {
            mWaveView.notifyGridView();
            mWaveView.startDraw();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWaveView != null) {
            mWaveView.endDraw();
            mWaveView.getWaveViewHelper().reset();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mWaveView != null) {
            mWaveView.endDraw();
            mWaveView = null;
        }

        if (mHandler != null) {
            // Removing all callbacks ends the 2500 ms reconnect-check loop, which would otherwise
            // keep rescheduling itself.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        super.onDestroy();
    }


    @Override
    public void lessThan25Second(boolean isLongMeasure) {
        // Stops without the confirmation dialog, but only if the device is measuring or
        // reconnecting; otherwise the call does nothing.
        DfthECGDevice device = getECGDevice();
        if (device != null) {
            // State MEASURING or an active reconnect counts as measuring. Only then is a stop
            // issued, without the confirmation dialog.
            boolean isMeasuring = (device.getDeviceState() == DfthDevice.MEASURING || device.isReconnect());
            if (isMeasuring) {
                stopDevice(device, false);
            }
        }
    }

    @Override
    public void waveChange(int speed) {

    }

    @Override
    public void selectLeader(boolean[] selectedLeaders) {
        mWaveView.leaderChange(selectedLeaders);
    }

    @Override
    public void onCurPlan(ECGMeasurePlan curPlan) {

    }

    @Override
    public void onDataChanged(EcgDataTransmitted data) {
        // Elapsed time is wall-clock now minus the data's start time, so it keeps counting from
        // the device's own start time.
        String durationStr = ECGUtils.getECGRecordTime(System.currentTimeMillis() - data.getStartTime());

        // "%2d" pads to two characters, for example 72 gives "72" and 8 gives " 8".
        mBpmTv.setText(String.format("%2d", data.getHeartRate()));
        mDurationTv.setText(durationStr);

        // onDestroy nulls the wave view while the device may still deliver to this listener.
        if (mWaveView != null) {
            mWaveView.drawWave(data);
        }

        mMeasureStartTv.setText(DateUtil.getTime(data.getStartTime()));
        DfthECGDevice ecgDev = getECGDevice();
        // The default end is start plus 86400000 ms (24 h). For types other than 2, the two device
        // names checked below extend it to 259200000 ms (72 h). Example: a start at 10:00 with
        // another device name ends at 10:00 the next day.
        long endTime = data.getStartTime() + 86400000L;
        if (mMonitorType == 2) {
            mMeasureEndTv.setText(DateUtil.getTime(data.getStartTime() + 86400000L, "MM-dd HH:mm:ss"));
            // The remaining time is measured from now to start plus 24 h.
            mRemainDurationTv.setText(DateUtil.timeDistance(data.getStartTime() + 86400000L, System.currentTimeMillis()));
        } else {
            mMeasureEndTv.setText(DateUtil.getTime(System.currentTimeMillis(), "MM-dd HH:mm:ss"));
            if (ecgDev != null) {
                String deviceName = ecgDev.getDeviceName();
                if (!TextUtils.isEmpty(deviceName) && (deviceName.equals("YSECG-H1") || deviceName.equals("YSECGH1"))) {
                    endTime = data.getStartTime() + 259200000L;
                }
            }
        }

        // 监测时间结束后自动停止测量
        if (endTime - System.currentTimeMillis() <= 0) {
            if (ecgDev != null && (ecgDev.getDeviceState() == DfthDevice.MEASURING || ecgDev.isReconnect())) {
                stopDevice(ecgDev, false);
            }
        }
        // Lead-off is ignored for the first 5000 ms. Example: with a start at 12:00:00, a packet
        // at 12:00:04 is skipped and one at 12:00:06 updates the banner.
        if (System.currentTimeMillis() > data.getStartTime() + 5000) {//开始测量5s后才提示是否脱落
            onLeaderOut(data.isLeadOff());
        }
    }

    @Override
    public void startProcessECGResult() {
        LogUtils.i("startProcessECGResult");
        // The wave stops before the processing dialog appears.
        mWaveView.endDraw();
        if (mDialog == null) {
            // The dialog is created once and reused for later results.
            mDialog = ECGResultProcessDialog.create(this, this, 1000);
        }
        mDialog.startProcess();
    }

    @Override
    public void onResultData(ECGResult result) {
        LogUtils.i("onResultData");
        // The end time is overwritten with the current time before saving, so the stored and
        // logged duration is now minus the start time.
        result.setMeasureEndTime(System.currentTimeMillis());//updata ECGResult -> endMeasureTime
        DfthSDKManager.getManager().getDatabase().updateECGResult(result);
        LogUtils.i("onResultData - getMeasureTime:" + (result.getMeasureEndTime() - result.getMeasureStartTime()));
        // If no startProcessECGResult came first, mDialog is null. The result is still saved, but
        // no dialog is updated.
        if (mDialog != null) {
            mDialog.endProcess(result);
        }
    }

    @Override
    public void doProcessResult(ECGResult result) {
        LogUtils.i("doProcessResult");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBatteryChanged(float battery) {

    }

    @Override
    public void measureButtonClick() {

    }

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
    public void warnParameter(WarnParameter param) {

    }

    @Override
    public void onPaceHeartRate(int hr) {

    }

    @Override
    public void onLeaderOut(boolean leadOff) {
        // The flag and all view changes run inside the task given to
        // DispatchUtils.performMainThread. Repeated calls with the same value change nothing.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object value) {

                if (leadOff && !isCurrentlyShowingWarning) {
                    //显示警告信息
                    mLeaderOutView.setVisibility(View.VISIBLE);
                    mLeaderOutView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                    // The text tells the user the device has come off and must be worn correctly.
                    mLeaderOutView.setText("设备脱落，请正确佩戴");
                    isCurrentlyShowingWarning = true;
                } else if (!leadOff && isCurrentlyShowingWarning) {
                    //取消警告信息
                    mLeaderOutView.setVisibility(View.GONE);
                    mLeaderOutView.setText("");
                    isCurrentlyShowingWarning = false;
                }
            }
        });
    }

    @Override
    public DfthECGDevice getCurrentDevice() {
        return getECGDevice();
    }

    @Override
    public void divideECGData() {

    }

    /**
     * With isShowDialog true, the stop runs only after the user confirms in the reused
     * CommonRemindDialog. With false, it runs at once. Both paths end in the same completion
     * steps. Every caller in this class passes false.
     */
    public void stopDevice(final DfthDevice device, boolean isShowDialog) {
        if (isShowDialog) {
            if (mRemindDialog == null) {
                mRemindDialog = new CommonRemindDialog(this);
            }
            // The listener is replaced on each call, so confirming stops the device passed in the
            // latest call.
            mRemindDialog.setOnClickListener(stop -> {
                if (stop) {
                    device.stopMeasure().asyncExecute(result -> {
                        // On completion the lead-off banner is cleared. The BPM reads "--" unless
                        // the device is back in state MEASURING. A toast appears when there is no
                        // network.
                        onLeaderOut(false);
                        DfthECGDevice ecgDevice = getECGDevice();
                        if (ecgDevice == null || ecgDevice.getDeviceState() != DfthDevice.MEASURING) {
                            mBpmTv.setText("--");
                        }
                        if (!NetworkCheckReceiver.getNetwork()) {//设备没有网络的的情况下需要进行提示
                            ToastUtils.show(ContextCompat.getString(this, R.string.network_not_connect));
                        }
                    });
                }
            });
            // Title and message ask the user to confirm stopping ECG monitoring.
            mRemindDialog.show("停止心电监测", "您确定停止心电监测吗？");
        } else {
            // Same completion steps as the confirmed path: clear the banner, reset the BPM text
            // unless the device is measuring, and show a toast when there is no network.
            device.stopMeasure().asyncExecute(result -> {
                onLeaderOut(false);
                DfthECGDevice ecgDevice = getECGDevice();
                if (ecgDevice == null || ecgDevice.getDeviceState() != DfthDevice.MEASURING) {
                    mBpmTv.setText("--");
                }
                if (!NetworkCheckReceiver.getNetwork()) {//设备没有网络的的情况下需要进行提示
                    ToastUtils.show(ContextCompat.getString(this, R.string.network_not_connect));
                }
            });
        }
    }

    /**
     * Applies the single-lead selection and switches on the SDK's Java real-time heart rate.
     */
    private void configByDevice(DfthDevice device) {
        // The cast below throws ClassCastException if the device is not a DfthSingleECGDevice.
        boolean[] singleLeaders = ECGDeviceUtils.getSingleLeaders();
        selectLeader(singleLeaders);
        ((DfthSingleECGDevice) device).setECGAlgorithmPara(1, true, false, true, 0);
    }

    public DfthECGDevice getECGDevice() {
        // Looked up on every call instead of cached, so callers see the manager's current device
        // for mDeviceType. The result may be null, and the cast throws if the stored device is not
        // a DfthECGDevice.
        return (DfthECGDevice) DfthDeviceManager.getInstance().getDevice(mDeviceType);
    }
}
