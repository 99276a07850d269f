/*
 * Home-screen card for an ECG device identified by the type and mac given at construction; it
 * shows connection state, battery, an estimated remaining time and the measurement buttons.
 * toConnect drives the connection through DeviceUtils and reports each outcome to the
 * OnConnectListener. After a failure it reschedules itself on a Handler every 3 seconds until it
 * succeeds or hits a retry limit, and then the state text turns into a manual reconnect button.
 * Outside code pushes state back in through changeConnectView, onShowBattery and
 * onShowChargingTips. Measurement buttons pass permission and network checks before a reminder
 * dialog forwards the chosen type to the OnMeasureListener, and onDestroy cancels pending retries
 * and drops the helpers.
 */
package com.elrinex.monitor.activity.view.widget.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.util.BleUtil;
import com.elrinex.monitor.activity.util.remind.BaseRemindManager;
import com.elrinex.monitor.activity.util.remind.RemindManager;
import com.elrinex.monitor.activity.view.common.dialog.MeasureRemindDialog;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.NetworkUtil;
import com.pellefen.common.util.ToastUtils;

/**
 * 心电首页卡片
 */
public class HomeEcgCard extends DeviceCard {
    /**
     * Identity of this card's device: compared against the currently connected device in toConnect
     * and passed to the connection helper and the reminder dialog.
     */
    private final String mDeviceMac;
    private final int mDeviceType;

    ImageView mDeviceConnectStateIv;
    TextView mDeviceConnectStateTv;
    TextView mDeviceBatteryTv;
    TextView mDeviceTimeTv;
    TextView mChargingTipsTv;
    LinearLayout mMeasureNavLayout;
    TextView mMeasure24Btn;
    TextView mMeasureManualBtn;

    /**
     * Runs the delayed retries. onDestroy sets it to null, and toConnect's callback checks for
     * that before scheduling another retry.
     */
    private Handler mHandler;
    /**
     * Retries scheduled since the last success; reset to 0 only on a success or on an
     * already-connected or measuring reply.
     */
    private int mRetryCount = 0;
    private BleUtil mBleUtil;
    private OnConnectListener mConnectListener;
    private OnMeasureListener mMeasureListener;
    /**
     * Created on the first measure click and reused for every later one.
     */
    private MeasureRemindDialog mRemindDialog;

    public HomeEcgCard(Context context, int deviceType, String deviceMac) {
        super(context);
        this.mDeviceType = deviceType;
        this.mDeviceMac = deviceMac;
        mHandler = new Handler();
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_ecg_card, this, true);
        mDeviceConnectStateIv = findViewById(R.id.iv_device_connect_state);
        mDeviceConnectStateTv = findViewById(R.id.tv_device_connect_state);
        mDeviceConnectStateTv.setOnClickListener(this);
        mDeviceBatteryTv = findViewById(R.id.tv_device_battery);
        mDeviceTimeTv = findViewById(R.id.tv_device_time);
        mChargingTipsTv = findViewById(R.id.tv_charging_tips);
        mMeasureNavLayout = findViewById(R.id.ll_measure_nav);
        mMeasure24Btn = findViewById(R.id.tv_measure_24_btn);
        mMeasure24Btn.setOnClickListener(this);
        mMeasureManualBtn = findViewById(R.id.tv_measure_manual_btn);
        mMeasureManualBtn.setOnClickListener(this);
        // The state text starts disabled and becomes clickable only once setManualConnection runs
        // after the automatic retries run out.
        mDeviceConnectStateTv.setEnabled(false);
    }

    @Override
    public void initCard() {
        // initCard must run before toConnect; until then mBleUtil is null and toConnect takes the
        // Bluetooth-off branch.
        mBleUtil = BleUtil.getInstance();
    }

    /**
     * 连接设备，失败时每3秒重试，超过12次后切换为手动重连
     */
    public void toConnect() {
        // With Bluetooth off or no helper, the prompt is shown and the listener is asked to enable
        // Bluetooth; no retry is scheduled from this branch.
        if (mBleUtil == null || !mBleUtil.isBleEnable()) {
            mDeviceConnectStateTv.setText("请打开蓝牙");

            if (mMeasureListener != null) {
                mMeasureListener.onRequestBleEnable(mBleUtil);
            }
        } else {
            DfthDevice dfthDevice = DfthDeviceManager.getInstance().getHaveConnecttedDevice();
            // If the same mac is already connected, success is reported without touching the retry
            // count or the state text.
            if (dfthDevice != null && mDeviceMac.equals(dfthDevice.getMacAddress())) {
                if (mConnectListener != null) {
                    mConnectListener.onConnectonResponse(true);
                }
                LogUtils.i("toConnect - " + mDeviceMac + " - 已经连接");
                return;
            }

            LogUtils.i("toConnect - " + mDeviceMac);
            mDeviceConnectStateTv.setText("连接中");
            // Clears the manual-reconnect frame that setManualConnection may have set.
            mDeviceConnectStateTv.setBackground(null);
            DeviceUtils.autoConnectOrMeasure(mContext, mDeviceType, mDeviceMac, false, true, new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    LogUtils.i("toConnect - onResponse:" + result.getReturnData());
                    if (result.getReturnData()) {
                        mRetryCount = 0;
                        if (mConnectListener != null) {
                            mConnectListener.onConnectonResponse(true);
                        }
                    } else {
                        // 设备已连接或测量中时视为连接成功
                        if ("设备已连接".equals(result.getErrorMessage())
                                || "设备测量中".equals(result.getErrorMessage())) {
                            mRetryCount = 0;

                            if (mConnectListener != null) {
                                mConnectListener.onConnectonResponse(true);
                            }
                            return;
                        }

                        // Failure is reported before the retry is scheduled, so the listener
                        // receives false once per failed attempt.
                        if (mConnectListener != null) {
                            mConnectListener.onConnectonResponse(false);
                        }
                        if (mHandler == null) {
                            return;
                        }
                        // The counter rises when the delayed task runs. Retries 1 to 12 call
                        // toConnect again; the task after the 12th retry fails sees 13 and
                        // switches to manual mode, giving up to 13 attempts about 3 s apart. The
                        // switch does not reset the count, so a later manual click that fails goes
                        // straight back to manual mode.
                        mHandler.postDelayed(() -> {
                            mRetryCount += 1;

                            if (mRetryCount <= 12) {
                                toConnect();
                            } else {
                                setManualConnection();
                            }
                        }, 3000);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the 24-hour button passes measure type 2 and the manual button
        // passes 4 on to the reminder dialog.
        int id = v.getId();
        if (id == R.id.tv_device_connect_state) {
            toConnect();
        } else if (id == R.id.tv_measure_24_btn) { // 24小时动态测量
            onPrepareMeasure(2);
        } else if (id == R.id.tv_measure_manual_btn) { // 手动测量
            onPrepareMeasure(4);
        }
    }

    /**
     * 开始测量前默认进行权限以及网络检测
     * */
    private void onPrepareMeasure(int measureType) {
        // 检查存储权限
        if (!DfthPermissionManager.checkStoragePermission()) {
            // Dialogs and settings screens open from the top activity given by ExitUtil rather
            // than from this view's context.
            DialogFactory.openStoragePerDialog(ExitUtil.getInstance().getTop());
            return;
        }
        // 检查告警权限
        if (!DfthPermissionManager.checkAlarmPermission()) {
            // Exact-alarm permission is requested by opening the system settings screen and then
            // returning, so after granting it the user must tap the button again; the dialog
            // appears only when every check passes.
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            ExitUtil.getInstance().getTop().startActivity(intent);
            return;
        }
        // 检查网络连接
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show("请检查网络连接后再试");
            return;
        }

        // 构建测量提醒对话框
        if (mRemindDialog == null) {
            mRemindDialog = new MeasureRemindDialog(getContext());
            // mMeasureListener is read at click time, so a listener set after the dialog was built
            // is still used; after onDestroy it is null and a click does nothing.
            mRemindDialog.setOnClickListener(dialogMeasureType -> {
                if (mMeasureListener != null) {
                    mMeasureListener.onMeasureClick(dialogMeasureType);
                }
            });
        }

        // Each call shows the same dialog again with this card's device type and the requested
        // measure type.
        mRemindDialog.show(mDeviceType, measureType);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        mMeasureListener = onMeasureListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mConnectListener = onConnectListener;
    }

    /**
     * 设置底部导航可见
     *
     * @param visible
     */
    public void setNavBarVisible(boolean visible) {
        LogUtils.i("setNavBarVisible - visible：" + visible);
        mMeasureNavLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 多次重连失败后切换为手动点击重连
     */
    public void setManualConnection() {
        // Enables the state text so that a click calls toConnect again; the grey frame is cleared
        // by the next toConnect or changeConnectView.
        mDeviceConnectStateTv.setEnabled(true);
        mDeviceConnectStateTv.setText("手动点击重连");
        mDeviceConnectStateTv.setTextColor(Color.parseColor("#b1b1b1"));
        mDeviceConnectStateTv.setBackgroundResource(R.drawable.bg_frame_b1b1b1_corner_6);
    }

    /**
     * 改变连接状态
     *
     * @param isConnect
     */
    public void changeConnectView(boolean isConnect, int battery) {
        LogUtils.i("changeConnectView - isConnect:" + isConnect + " - battery:" + battery);
        // Clears any manual-reconnect frame in both branches.
        mDeviceConnectStateTv.setBackground(null);
        if (isConnect) {
            mDeviceConnectStateIv.setImageResource(R.mipmap.ic_home_connect);
            mDeviceConnectStateTv.setText("已连接");
            mDeviceConnectStateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF26CCB2));
            mMeasureNavLayout.setVisibility(VISIBLE);
            // When connected, the nav buttons are shown and the battery readout is updated;
            // onShowBattery treats a negative value as unknown.
            onShowBattery(battery);
        } else {
            mDeviceConnectStateIv.setImageResource(R.mipmap.ic_home_unconnect);
            mDeviceConnectStateTv.setText("尝试重连中");
            mDeviceConnectStateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFB9B9B9));
            mMeasureNavLayout.setVisibility(View.GONE);
            mDeviceBatteryTv.setText("--");
            mDeviceTimeTv.setText("--");

            // When disconnected with Bluetooth off, the retry text is replaced by the Bluetooth
            // prompt and the listener is asked to enable it. A null mBleUtil, before initCard or
            // after onDestroy, skips this.
            if (mBleUtil != null && !mBleUtil.isBleEnable()) {
                mDeviceConnectStateTv.setText("请打开蓝牙");

                if (mMeasureListener != null) {
                    mMeasureListener.onRequestBleEnable(mBleUtil);
                }
            }
        }
    }

    /**
     * 充电状态显示充电提示
     */
    public void onShowChargingTips(boolean isCharging) {
        mChargingTipsTv.setVisibility(isCharging ? VISIBLE : GONE);
        // This overrides the nav visibility set by changeConnectView, so charging state and
        // connection state drive the same layout and whichever call comes last wins.
        mMeasureNavLayout.setVisibility(isCharging ? GONE : VISIBLE);
    }

    /**
     * 获取到电量时调用，显示电量
     *
     * @param battery
     */
    public void onShowBattery(int battery) {
        LogUtils.i("onShowBattery:" + battery);
        // A negative battery value means unknown and blanks both fields.
        if (battery < 0) {
            mDeviceBatteryTv.setText("--");
            mDeviceTimeTv.setText("--");
        } else {
            mDeviceBatteryTv.setText(String.format("%d%%", battery));
            // At 5% or below the time field asks the user to charge, and a low-battery reminder is
            // sent on every such call.
            if (battery <= 5) {
                mDeviceTimeTv.setText("请充电");
                RemindManager.getInstance(ThreeInOneApplication.getContext()).sendReminder(BaseRemindManager.ReminderType.LOW_BATTERY);
            } else {
                //脱机时长 = -201.05+45.2105x电池解析电量
                int time = (int) Math.round(-201.05 + 45.2105 * battery);
                // Worked example: battery 50 gives -201.05 + 2260.525 = 2059.475, rounded to 2059
                // minutes; battery 6 gives 70 minutes. A negative estimate is clamped to 0.
                if (time < 0) {
                    time = 0;
                }
                int hour = time / 60;
                int minute = time % 60;
                // 2059 minutes becomes 34 hours 19 minutes, shown as 34:19:00; hours are not
                // wrapped at 24 and the seconds are always 00.
                String formattedTime = String.format("%02d:%02d:00", hour, minute);
                mDeviceTimeTv.setText(formattedTime);
            }
        }
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // After this, toConnect and changeConnectView see a null mBleUtil; the connect listener is
        // kept.
        mBleUtil = null;
        mRemindDialog = null;
        mMeasureListener = null;

        if (mHandler != null) {
            // Removing all callbacks cancels any pending retry, and nulling the handler makes an
            // in-flight connection callback return instead of scheduling another.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Receives true on a success, an already-connected reply or a measuring reply, and false on
     * each failed attempt.
     */
    public interface OnConnectListener {
        void onConnectonResponse(boolean isSuccess);
    }
}
