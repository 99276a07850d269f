/*
 * Drives one blood-pressure reading on the device that DfthDeviceManager holds under the type
 * passed in "dfthdevicekey". initData binds this page as the device's data listener, fills in the
 * newest stored result and shows the start or measuring bar to match the device state. Tapping
 * start asks the device to measure. Pressure updates, the final result, an exception or the device
 * going to sleep then arrive through the listener callbacks, and each is moved onto the UI thread.
 * The listener is unbound in onDestroy.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.DfthBpDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.bp.BpResult;

/**
 * 血压测量：打开时显示上次结果；开始后显示袖带压力，结束时显示收缩压、舒张压、脉率
 * （结果由SDK存库并上传）。设备类型由 "dfthdevicekey" 给出。
 */
public class BpMeasurePreActivity extends BaseActivity implements DfthBpDeviceDataListener {

    /**
     * Null when no device of the requested type is in DfthDeviceManager; startMeasure then only
     * shows a toast.
     */
    private DfthBpDevice mDevice;
    private TextView mLastTimeTv;
    private TextView mPressureTv;
    private TextView mHighTv;
    private TextView mLowTv;
    private TextView mRateTv;
    private View mStartLl;
    private View mMeasuringLl;

    {
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_bp_measure_pre;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bp_measure_pre, null);
        mLastTimeTv = view.findViewById(R.id.activity_bp_measure_pre_last_time_tv);
        mPressureTv = view.findViewById(R.id.activity_bp_measure_pressure_tv);
        mHighTv = view.findViewById(R.id.activity_bp_measure_high_tv);
        mLowTv = view.findViewById(R.id.activity_bp_measure_low_tv);
        mRateTv = view.findViewById(R.id.activity_bp_measure_rate_tv);
        mStartLl = view.findViewById(R.id.activity_bp_measure_start_ll);
        mMeasuringLl = view.findViewById(R.id.activity_bp_measure_bottom_measuring_ll);
        mStartLl.setOnClickListener(v -> startMeasure());
        mMeasuringLl.setOnClickListener(v -> stopMeasure());
        return view;
    }

    @Override
    public void initData() {
        // Falls back to the blood-pressure type when the extra is missing; the cast expects a
        // DfthBpDevice under that key.
        mDevice = (DfthBpDevice) DfthDeviceManager.getInstance().getDevice(getIntent().getIntExtra("dfthdevicekey", DfthDevice.BpDevice));
        if (mDevice != null) {
            mDevice.bindDataListener(this);
        }
        // The newest stored result for the current member fills the last-measure fields; with
        // none, showResult leaves them as the layout has them.
        showResult(DfthSDKManager.getManager().getDatabase().getLastestBpResult(UserUtil.getMID()));
        // Reopening the page during a reading shows the measuring bar instead of start.
        setMeasuring(mDevice != null && mDevice.getDeviceState() == DfthDevice.MEASURING);
    }

    private void startMeasure() {
        if (mDevice == null || mDevice.getDeviceState() == DfthDevice.DISCONNECTED) {
            ToastUtils.showShort(this, R.string.bp_measure_device_connect_fail);
            return;
        }
        // The current member id goes to the device before each start.
        mDevice.bindUserId(UserUtil.getMID());
        mDevice.startMeasure().asyncExecute(result -> {
            if (Boolean.TRUE.equals(result.getReturnData())) {
                mPressureTv.setText(R.string.bp_measuring);
                setMeasuring(true);
            } else {
                ToastUtils.showShort(this, result.getErrorMessage());
            }
        });
    }

    private void stopMeasure() {
        mDevice.stopMeasure().asyncExecute(result -> {
            if (Boolean.TRUE.equals(result.getReturnData())) {
                mPressureTv.setText("");
                setMeasuring(false);
            } else {
                ToastUtils.showShort(this, R.string.bp_measure_stop_fail);
            }
        });
    }

    /**
     * Exactly one of the start and measuring bars is visible at a time.
     */
    private void setMeasuring(boolean measuring) {
        mStartLl.setVisibility(measuring ? View.GONE : View.VISIBLE);
        mMeasuringLl.setVisibility(measuring ? View.VISIBLE : View.GONE);
    }

    private void showResult(BpResult result) {
        if (result == null) {
            return;
        }
        mLastTimeTv.setText(TimeUtils.getTimeStr(result.getMeasureTime(), "yyyy.MM.dd HH:mm"));
        mHighTv.setText(BpDataUtils.getDefaultUnitValue(this, result.getSbp()));
        mLowTv.setText(BpDataUtils.getDefaultUnitValue(this, result.getDbp()));
        mRateTv.setText(String.valueOf(result.getPulseRate()));
    }

    /**
     * 袖带压力（mmHg）
     */
    @Override
    public void onDataChanged(Short pressure) {
        // SDK callbacks may arrive off the main thread, so each one posts its view changes through
        // runOnUiThread.
        runOnUiThread(() -> mPressureTv.setText(BpDataUtils.getDefaultUnitValue(this, pressure)));
    }

    @Override
    public void onResultData(BpResult result) {
        runOnUiThread(() -> {
            // A finished reading clears the live pressure and returns to the start bar before
            // showing the new result.
            mPressureTv.setText("");
            setMeasuring(false);
            showResult(result);
        });
    }

    @Override
    public void onBatteryChanged(float battery) {
    }

    @Override
    public void onBpSleep() {
        // The device going to sleep closes the page.
        runOnUiThread(this::finish);
    }

    @Override
    public void onMeasureException(String errorMsg) {
        runOnUiThread(() -> {
            ToastUtils.showShort(this, errorMsg);
            mPressureTv.setText("");
            setMeasuring(false);
        });
    }

    @Override
    protected void onDestroy() {
        if (mDevice != null) {
            // Unbinding stops later device callbacks from reaching this destroyed page.
            mDevice.unBindDataListener();
        }
        super.onDestroy();
    }
}
