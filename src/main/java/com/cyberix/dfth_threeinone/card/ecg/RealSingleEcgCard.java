/*
 * Shows a home-screen card with the latest single-lead ECG result and, while the device is
 * measuring, a running elapsed-time readout. initView inflates the layout and wires clicks,
 * initCard sets the fixed icon and labels, and setCardData fills the values from an EcgTaskCard.
 * changeMeasureView fetches the device for mDeviceType from DfthDeviceManager, binds this card as
 * its data listener when the device state allows, and switches the detail area between the result
 * layout and the measuring layout. Once bound, onDataChanged writes the elapsed time into the
 * detail text, and onDestroy unbinds. Clicks open EcgHistoryActivity after a storage permission
 * check.
 */
package com.cyberix.dfth_threeinone.card.ecg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.EcgHistoryActivity;
import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.permission.DfthPermissionManager;

public class RealSingleEcgCard extends DeviceCard implements DfthSingleDeviceDataListener, EcgCard {

    protected TextView mMeasureTimeTv;

    protected TextView mDeviceNameTv;

    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdValueTv;

    protected TextView mDataFirstKeyTv;

    protected TextView mDataSecondKeyTv;

    protected TextView mDataThirdKeyTv;

    protected TextView mDataDetailHeadTv;

    protected TextView mDataDetailContentTv;

    protected ImageView mDeviceIv;

    protected LinearLayout mKeyLl;

    protected LinearLayout mValueLL;

    protected LinearLayout mDataDetailLl;

    protected TextView mMeasureBtn;

    protected LinearLayout mDataValueLl;
    protected RelativeLayout mAllDataValueRl;
    protected TextView mHelperInfoTv;

    protected DfthDevice mDfthDevice;

    /**
     * Set when changeMeasureView binds this card as a data listener and cleared in onDestroy, so
     * onDestroy never calls unBindDataListener unless a bind happened first.
     */
    private boolean mListenerBound;

    /**
     * Device-type key used both to fetch the device from DfthDeviceManager and as the
     * "dfthdevicekey" extra handed to EcgHistoryActivity.
     */
    private final int mDeviceType = 8;

    /**
     * Route tokens passed from onClick to linkTo; linkTo compares with equals, so any other string
     * takes its else branch.
     */
    private final String LINK_TO_HISTORY = "link_to:history";
    private final String LINK_TO_MEASURE = "link_to:measure";

    public RealSingleEcgCard(Context context) {
        super(context);
    }

    public RealSingleEcgCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflating with attachToRoot true makes the layout this card's own children, which is why
     * findViewById on this finds them. It must run before initCard, setCardData or
     * changeMeasureView, because those dereference the fields assigned here. The card is its own
     * click listener for the button and the data area, and onClick dispatches on the view id.
     */
    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_single_task_card, this, true);
        mDeviceIv = findViewById(R.id.view_single_task_card_device_iv);
        mMeasureTimeTv = findViewById(R.id.view_single_task_card_measure_time_tv);
        mDeviceNameTv = findViewById(R.id.view_single_task_card_device_name_tv);
        mDataFirstValueTv = findViewById(R.id.view_single_task_card_data_first_value_tv);
        mDataSecondValueTv = findViewById(R.id.view_single_task_card_data_second_value_tv);
        mDataThirdValueTv = findViewById(R.id.view_single_task_card_data_third_value_tv);
        mDataFirstKeyTv = findViewById(R.id.view_single_task_card_data_first_key_tv);
        mDataSecondKeyTv = findViewById(R.id.view_single_task_card_data_second_key_tv);
        mDataThirdKeyTv = findViewById(R.id.view_single_task_card_data_third_key_tv);
        mDataDetailHeadTv = findViewById(R.id.view_single_task_card_data_detail_head_tv);
        mDataDetailContentTv = findViewById(R.id.view_single_task_card_data_detail_content_tv);
        mKeyLl = findViewById(R.id.view_single_task_card_key_ll);
        mValueLL = findViewById(R.id.view_single_task_card_value_ll);
        mDataDetailLl = findViewById(R.id.view_single_task_card_data_detail_ll);
        mMeasureBtn = findViewById(R.id.view_single_task_card_measure_btn);
        mDataValueLl = findViewById(R.id.view_single_task_card_data_value_ll);
        mAllDataValueRl = findViewById(R.id.view_single_task_card_data_rl);
        mMeasureBtn.setOnClickListener(this);
        mAllDataValueRl.setOnClickListener(this);
    }

    /**
     * Sets only static content (icon, background selector, device name, the three value labels and
     * the analysis heading with its theme colour), so it can be called again without changing any
     * measured data.
     */
    @Override
    public void initCard() {
        mDeviceIv.setImageResource(R.drawable.card_single_ecg);
        mDataValueLl.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.selector_single_card));
        mDeviceNameTv.setText(R.string.activity_home_device_single_ecg);
        mDataFirstKeyTv.setText(R.string.activity_home_ecg_aver_rate);
        mDataSecondKeyTv.setText(R.string.activity_home_ecg_max_rate);
        mDataThirdKeyTv.setText(R.string.activity_home_ecg_min_rate);
        mDataDetailHeadTv.setText(R.string.activity_home_ecg_analysis);
        mDataDetailHeadTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.card_single_theme));
    }

    /**
     * A result counts as present when the card and its content are non-null and mAverHr is 0 or
     * more; for example mAverHr = -1 takes the else branch, which shows zero placeholders and the
     * measure button. The content is cast to EcgData, so it must hold one.
     */
    @Override
    public void setCardData(EcgTaskCard ecgTaskCard) {
        if (ecgTaskCard != null && ecgTaskCard.content != null && ((EcgData) ecgTaskCard.content).mAverHr >= 0) {
            mDataFirstValueTv.setText(((EcgData) ecgTaskCard.content).mAverHr + "");
            mDataSecondValueTv.setText(((EcgData) ecgTaskCard.content).mPvcCount + "");
            mDataThirdValueTv.setText(((EcgData) ecgTaskCard.content).mSpCount + "");
            mMeasureTimeTv.setText(TimeUtils.getTimeStr(((EcgData) ecgTaskCard.content).mMeasureTime, "yyyy-MM-dd HH:mm:ss"));
            // Both views are hidden first, and the detail area is shown again below only when
            // analysis text exists, so an earlier result's analysis never stays visible.
            mDataDetailLl.setVisibility(GONE);
            mMeasureBtn.setVisibility(GONE);
            if (!TextUtils.isEmpty(((EcgData) ecgTaskCard.content).mAnalysis)) {
                mDataDetailLl.setVisibility(VISIBLE);
                mDataDetailHeadTv.setText(ThreeInOneApplication.getStringRes(R.string.activity_home_ecg_analysis));
                // TranslateManager writes the analysis text into mDataDetailContentTv itself
                // rather than returning it.
                TranslateManager.getTranslateResult(mDataDetailContentTv, ((EcgData) ecgTaskCard.content).mAnalysis);
            } else {
                mDataDetailLl.setVisibility(GONE);
            }
        } else {
            // Time fallback: the content's mMeasureTime when it is positive, otherwise the card's
            // bindTime; with a null card, the time view keeps its previous text.
            if (ecgTaskCard != null) {
                if (ecgTaskCard.content != null && ((EcgData) ecgTaskCard.content).mMeasureTime > 0) {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(((EcgData) ecgTaskCard.content).mMeasureTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(ecgTaskCard.bindTime, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataDetailLl.setVisibility(GONE);
            mMeasureBtn.setVisibility(VISIBLE);

        }
    }

    /**
     * Writes into the detail content view, not mMeasureTimeTv; during measurement
     * changeMeasureView centres that view, and onDataChanged supplies the elapsed time.
     */
    @Override
    public void updateMeasureTime(String time) {
        mDataDetailContentTv.setText(time);
    }

    /**
     * Binding uses states 12 or 10 or a reconnecting device, while the measuring layout needs
     * state 12 or reconnecting. So in state 10 the listener is bound but the left-aligned result
     * layout stays. Short-circuiting means the DfthECGDevice cast runs only when the state checks
     * fail.
     */
    @Override
    public void changeMeasureView() {
        // Looked up again on every call; onDestroy unbinds whenever the listener was bound.
        mDfthDevice = DfthDeviceManager.getInstance().getDevice(mDeviceType);
        if (mDfthDevice != null && (mDfthDevice.getDeviceState() == 12 || mDfthDevice.getDeviceState() == 10 || ((DfthECGDevice) mDfthDevice).isReconnect())) {
            // Repeats on every call while the condition holds; the flag only records that some
            // bind happened, so onDestroy knows to unbind.
            DfthDeviceManager.getInstance().bindDataListener(this);
            mListenerBound = true;
        }
        if (mDfthDevice != null && (mDfthDevice.getDeviceState() == 12 || ((DfthECGDevice) mDfthDevice).isReconnect())) {
            mDataDetailLl.setVisibility(VISIBLE);
            //数据布局，测量中布局转换
            LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headParam.gravity = Gravity.CENTER_HORIZONTAL;
            headParam.topMargin = DisplayUtils.dip2px(getContext(), 30);
            mDataDetailHeadTv.setLayoutParams(headParam);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mDataDetailContentTv.setLayoutParams(params);

            mMeasureBtn.setVisibility(GONE);

            // Reads the stored measure mode and compares it with fixed literals to choose the
            // heading tip. The default value equals the literal tested in the hand-measure branch,
            // so a missing preference shows hand_measure_tip, as does any value matching no
            // branch.
            Object type = SharePreferenceUtils.get(mContext, "measureType", "\u624b\u52a8\u6d4b\u91cf\u4e2d...");
            if ("\u5355\u9053\u4f53\u9a8c\u6d4b\u91cf\u4e2d...".equals(type) || "12\u5bfc\u4f53\u9a8c\u6d4b\u91cf\u4e2d...".equals(type)) {
                mDataDetailHeadTv.setText(R.string.friend_measure_tip);
            } else if ("\u624b\u52a8\u6d4b\u91cf\u4e2d...".equals(type) || "\u624b\u52a8\u6d4b\u91cf\u4e2d...".equals(type)) {
                mDataDetailHeadTv.setText(R.string.hand_measure_tip);
            } else if ("\u957f\u7a0b\u6d4b\u91cf\u4e2d...".equals(type)) {
                mDataDetailHeadTv.setText(R.string.long_time_measure_tip);
            } else {
                mDataDetailHeadTv.setText(R.string.hand_measure_tip);
            }
        } else {
            // Result layout: heading and content are left-aligned with 20dp side margins, and the
            // heading gets a 30dp top margin; dip2px converts dp to pixels for the screen density.
            LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headParam.gravity = Gravity.LEFT;
            headParam.leftMargin = DisplayUtils.dip2px(mContext, 20);
            headParam.topMargin = DisplayUtils.dip2px(getContext(), 30);
            mDataDetailHeadTv.setLayoutParams(headParam);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            params.leftMargin = DisplayUtils.dip2px(mContext, 20);
            params.rightMargin = DisplayUtils.dip2px(mContext, 20);
            mDataDetailContentTv.setLayoutParams(params);
        }
    }

    /**
     * Without storage permission it opens the permission dialog and does not navigate. mContext is
     * cast to Activity, so the card must be created with an Activity context. Both branches put
     * mDeviceType under "dfthdevicekey" in mDeviceMap and open EcgHistoryActivity with it.
     */
    @Override
    public void linkTo(String url) {
        if (!DfthPermissionManager.checkStoragePermission()) {
            DialogFactory.openStoragePerDialog((Activity) mContext);
        } else {
            if (url.equals(LINK_TO_MEASURE)) {
                mDeviceMap.put("dfthdevicekey", mDeviceType);
                ActivitySkipUtils.skipAnotherActivity(mContext, EcgHistoryActivity.class, mDeviceMap);
            } else {
                mDeviceMap.put("dfthdevicekey", mDeviceType);
                ActivitySkipUtils.skipAnotherActivity(mContext, EcgHistoryActivity.class, mDeviceMap);
            }
        }
    }

    @Override
    public void onDataChanged(EcgDataTransmitted ecgData) {
        // Elapsed time is the current wall-clock time minus the transmitted start time. For
        // example, a start time 90,000 ms before now passes 90000 to TimeUtils.getMeasureTime for
        // formatting.
        updateMeasureTime(TimeUtils.getMeasureTime(System.currentTimeMillis() - ecgData.getStartTime()));
    }

    /**
     * This callback and the ones below are empty, so results, warnings, battery, lead and pace
     * events leave the card unchanged; only onDataChanged updates the view.
     */
    @Override
    public void onResultData(ECGResult ecgResult) {

    }

    @Override
    public void warnParameter(WarnParameter warnParameter) {

    }

    @Override
    public void onBatteryChanged(float batteryCapacity) {

    }

    @Override
    public void onLeaderOut(boolean leaderOut) {

    }

    @Override
    public void startProcessECGResult() {

    }

    @Override
    public void onPaceHeartRate(int rate) {

    }

    @Override
    public void divideECGData() {

    }

    /**
     * The measure button and the data area both go to linkTo with LINK_TO_HISTORY; clicks from any
     * other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_single_task_card_measure_btn:
                linkTo(LINK_TO_HISTORY);
                break;
            case R.id.view_single_task_card_data_rl:
                linkTo(LINK_TO_HISTORY);
                break;
        }
    }

    /**
     * Must be called by the owner when the card goes away; otherwise the device manager keeps a
     * reference to this view as its data listener.
     */
    public void onDestroy() {
        if (mListenerBound) {
            DfthDeviceManager.getInstance().unBindDataListener(this);
            mListenerBound = false;
        }
    }

}
