/*
 * A card view for a twelve-lead ECG device. It shows the latest ECG record's average heart rate,
 * two counts, measure time and analysis text, or placeholders with a measure button when no usable
 * record exists. While the device is measuring or reconnecting, the card registers itself with
 * DfthDeviceManager as a data listener and shows the elapsed measuring time in the detail text.
 * onDestroy removes that registration. initView must run before the other methods, because it
 * assigns every view field they use.
 */
package com.cyberix.dfth_threeinone.card.ecg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.EcgHistoryActivity;
import com.cyberix.dfth_threeinone.card.DeviceCard;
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
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class RealTwelveEcgCard extends DeviceCard implements EcgCard,DfthTwelveDeviceDataListener{

    protected ImageView mDeviceIv;
    protected TextView mDeviceNameTv;
    protected TextView mMeasureTimeTv;
    protected LinearLayout mDataValueLl;
    protected RelativeLayout mAllDataValueRl;
    protected LinearLayout mValueLL;
    protected LinearLayout mKeyLl;
    protected LinearLayout mDataDetailLl;
    protected TextView mDataFirstKeyTv;
    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondKeyTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdKeyTv;
    protected TextView mDataThirdValueTv;
    protected TextView mDataDetailHeadTv;
    protected TextView mDataDetailContentTv;
    protected TextView mMeasureBtn;
    protected TextView mHelperInfoTv;

    protected DfthDevice mDfthDevice;

    /**
     * Set after changeMeasureView registers this card with DfthDeviceManager. onDestroy reads it
     * so that it unbinds only a registered listener and clears it afterwards.
     */
    private boolean mDataListenerBound;

    /**
     * Used both to look up the device and as the "dfthdevicekey" extra, so the card and the
     * history screen refer to the same device type.
     */
    private final int mDeviceType = 7;

    /**
     * onClick passes only LINK_TO_HISTORY, and linkTo handles either key the same way.
     */
    private final String LINK_TO_HISTORY = "link_to:history";
    private final String LINK_TO_MEASURE = "link_to:measure";
    public RealTwelveEcgCard(Context context) {
        super(context);
    }

    public RealTwelveEcgCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this card and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_twelve_task_card, this, true);
        mDeviceIv= (ImageView) findViewById(R.id.view_twelve_task_card_device_iv);
        mMeasureTimeTv= (TextView) findViewById(R.id.view_twelve_task_card_measure_time_tv);
        mDeviceNameTv= (TextView) findViewById(R.id.view_twelve_task_card_device_name_tv);
        mDataFirstValueTv= (TextView) findViewById(R.id.view_twelve_task_card_data_first_value_tv);
        mDataSecondValueTv= (TextView) findViewById(R.id.view_twelve_task_card_data_second_value_tv);
        mDataThirdValueTv= (TextView) findViewById(R.id.view_twelve_task_card_data_third_value_tv);
        mDataFirstKeyTv= (TextView) findViewById(R.id.view_twelve_task_card_data_first_key_tv);
        mDataSecondKeyTv= (TextView) findViewById(R.id.view_twelve_task_card_data_second_key_tv);
        mDataThirdKeyTv= (TextView) findViewById(R.id.view_twelve_task_card_data_third_key_tv);
        mDataDetailHeadTv= (TextView) findViewById(R.id.view_twelve_task_card_data_detail_head_tv);
        mDataDetailContentTv= (TextView) findViewById(R.id.view_twelve_task_card_data_detail_content_tv);
        mKeyLl= (LinearLayout) findViewById(R.id.view_twelve_task_card_key_ll);
        mValueLL= (LinearLayout) findViewById(R.id.view_twelve_task_card_value_ll);
        mDataDetailLl= (LinearLayout) findViewById(R.id.view_twelve_task_card_data_detail_ll);
        mMeasureBtn= (TextView) findViewById(R.id.view_twelve_task_card_measure_btn);
        mDataValueLl= (LinearLayout) findViewById(R.id.view_twelve_task_card_data_value_ll);
        mAllDataValueRl= (RelativeLayout) findViewById(R.id.view_twelve_task_card_data_rl);
        // Both the data area and the measure button send clicks to this card's onClick.
        mMeasureBtn.setOnClickListener(this);
        mAllDataValueRl.setOnClickListener(this);
    }

    @Override
    public void initCard() {
        mDeviceIv.setImageResource(R.drawable.card_twelve_ecg);
        mDataValueLl.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.selector_ecg_card));
        mDeviceNameTv.setText(R.string.activity_home_device_twelve_ecg);
        mDataFirstKeyTv.setText(R.string.activity_home_ecg_aver_rate);
        mDataSecondKeyTv.setText(R.string.activity_home_ecg_max_rate);
        mDataThirdKeyTv.setText(R.string.activity_home_ecg_min_rate);
        mDataDetailHeadTv.setText(R.string.activity_home_ecg_analysis);
        mDataDetailHeadTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.card_twelve_theme));
    }

    @Override
    public void setCardData(EcgTaskCard ecgTaskCard) {
        // A record counts as measured only when content is non-null and mAverHr is at least 0. A
        // value of -1 falls through to the placeholder branch. content is cast to EcgData, so
        // content of any other type throws ClassCastException.
        if(ecgTaskCard!=null&&ecgTaskCard.content!=null&&((EcgData)ecgTaskCard.content).mAverHr>=0){
            mDataFirstValueTv.setText(""+((EcgData)ecgTaskCard.content).mAverHr);
            mDataSecondValueTv.setText(""+((EcgData)ecgTaskCard.content).mPvcCount);
            mDataThirdValueTv.setText(""+((EcgData)ecgTaskCard.content).mSpCount);
            mMeasureTimeTv.setText(TimeUtils.getTimeStr(((EcgData)ecgTaskCard.content).mMeasureTime,"yyyy-MM-dd HH:mm:ss"));
            // Detail and button are hidden first. The block below shows the detail again only when
            // analysis text exists.
            mDataDetailLl.setVisibility(GONE);
            mMeasureBtn.setVisibility(GONE);

            if(!TextUtils.isEmpty(((EcgData)ecgTaskCard.content).mAnalysis)){
                mDataDetailLl.setVisibility(VISIBLE);
                mDataDetailHeadTv.setText(ThreeInOneApplication.getStringRes(R.string.activity_home_ecg_analysis));
                // Passes the content view and the raw analysis text to TranslateManager instead of
                // setting the text here.
                TranslateManager.getTranslateResult(mDataDetailContentTv,((EcgData)ecgTaskCard.content).mAnalysis);
            }else{
                mDataDetailLl.setVisibility(GONE);
            }

        }else{
            // With no usable record, the time comes from the record's mMeasureTime when it is
            // above 0, otherwise from bindTime. With a measure time of 0 the bind time is shown. A
            // null card leaves the time text unchanged.
            if(ecgTaskCard!=null){
                if(ecgTaskCard.content!=null&&((EcgData)ecgTaskCard.content).mMeasureTime>0) {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(((EcgData) ecgTaskCard.content).mMeasureTime, "yyyy-MM-dd HH:mm:ss"));
                }else{
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(ecgTaskCard.bindTime, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            // Placeholder values and a visible measure button mark the card as not yet measured.
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataDetailLl.setVisibility(GONE);
            mMeasureBtn.setVisibility(VISIBLE);
        }
    }


    @Override
    public void updateMeasureTime(String content) {
        // Writes to the detail content view, not to mMeasureTimeTv. onDataChanged feeds it the
        // running elapsed-time string.
        mDataDetailContentTv.setText(content);
    }

    @Override
    public void changeMeasureView() {
        // The device is fetched again on each call, so the view follows the device's current
        // state.
        mDfthDevice=DfthDeviceManager.getInstance().getDevice(mDeviceType);
        // The listener is bound in state 12 or 10, or while reconnecting. Because of
        // short-circuiting, the DfthECGDevice cast runs only when the state is neither 12 nor 10.
        // A device of another class would then throw ClassCastException.
        if(mDfthDevice!=null&&(mDfthDevice.getDeviceState()==12||mDfthDevice.getDeviceState()==10
                ||((DfthECGDevice)mDfthDevice).isReconnect())){
            DfthDeviceManager.getInstance().bindDataListener(this);
            mDataListenerBound = true;
        }

        // State 10 is left out here. A device in state 10 that is not reconnecting binds the
        // listener but still gets the left-aligned layout below.
        if(mDfthDevice!=null&&(mDfthDevice.getDeviceState()==12||((DfthECGDevice)mDfthDevice).isReconnect())){
            mDataDetailLl.setVisibility(VISIBLE);
            LinearLayout.LayoutParams headParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headParams.gravity= Gravity.CENTER_HORIZONTAL;
            headParams.topMargin= DisplayUtils.dip2px(getContext(),30);
            mDataDetailHeadTv.setLayoutParams(headParams);
            LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentParams.gravity=Gravity.CENTER_HORIZONTAL;
            mDataDetailContentTv.setLayoutParams(contentParams);
            // The stored "measureType" picks the header tip. The default is the same escaped
            // string tested in the second branch, so with nothing stored the hand-measure tip is
            // shown.
            Object measureType = SharePreferenceUtils.get(mContext, "measureType", "\u624b\u52a8\u6d4b\u91cf\u4e2d...");
            if ("\u5355\u9053\u4f53\u9a8c\u6d4b\u91cf\u4e2d...".equals(measureType)
                    ||"12\u5bfc\u4f53\u9a8c\u6d4b\u91cf\u4e2d...".equals(measureType)) {
                mDataDetailHeadTv.setText(R.string.friend_measure_tip);
            }else if ("\u624b\u52a8\u6d4b\u91cf\u4e2d...".equals(measureType)
                    ||"\u624b\u52a8\u6d4b\u91cf\u4e2d...".equals(measureType)){
                mDataDetailHeadTv.setText(R.string.hand_measure_tip);
            } else if ("\u957f\u7a0b\u6d4b\u91cf\u4e2d...".equals(measureType)) {
                mDataDetailHeadTv.setText(R.string.long_time_measure_tip);
            } else {
                // Any stored value that matches none of the strings also gets the hand-measure
                // tip.
                mDataDetailHeadTv.setText(R.string.hand_measure_tip);
            }
            // While measuring, the measure button stays hidden and the detail area carries the
            // header tip and elapsed time.
            mMeasureBtn.setVisibility(GONE);
        }else{
            // Otherwise the header and content are left-aligned, with 20 dp side margins and a 30
            // dp top margin on the header.
            LinearLayout.LayoutParams headParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headParams.gravity= Gravity.LEFT;
            headParams.leftMargin= DisplayUtils.dip2px(mContext,20);
            headParams.topMargin= DisplayUtils.dip2px(getContext(),30);
            mDataDetailHeadTv.setLayoutParams(headParams);
            LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentParams.gravity=Gravity.LEFT;
            contentParams.leftMargin= DisplayUtils.dip2px(mContext,20);
            contentParams.rightMargin= DisplayUtils.dip2px(mContext,20);

            mDataDetailContentTv.setLayoutParams(contentParams);
        }
    }

    @Override
    public void linkTo(String url) {
        // Both branches put the device type under "dfthdevicekey" in the inherited mDeviceMap and
        // open EcgHistoryActivity with it. A null url throws NullPointerException, because equals
        // is called on it.
        if(url.equals(LINK_TO_MEASURE)){
            mDeviceMap.put("dfthdevicekey", mDeviceType);
            ActivitySkipUtils.skipAnotherActivity(mContext, EcgHistoryActivity.class, mDeviceMap);
        }else{
            mDeviceMap.put("dfthdevicekey", mDeviceType);
            ActivitySkipUtils.skipAnotherActivity(mContext, EcgHistoryActivity.class, mDeviceMap);
        }
    }


    @Override
    public void onClick(View v) {
        // Both the data area and the measure button lead to the history screen.
        switch (v.getId()) {
            case R.id.view_twelve_task_card_data_rl:
                linkTo(LINK_TO_HISTORY);
            break;
            case R.id.view_twelve_task_card_measure_btn:
                linkTo(LINK_TO_HISTORY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataChanged(EcgDataTransmitted ecgDataTransmitted) {
        // Subtracts the packet's start time from the current wall-clock milliseconds. For a start
        // 90000 earlier, TimeUtils.getMeasureTime receives 90000 and the result goes to the detail
        // content view.
        updateMeasureTime(TimeUtils.getMeasureTime(System.currentTimeMillis()-ecgDataTransmitted.getStartTime()));
    }

    /**
     * The remaining listener callbacks are empty. The card reacts only to onDataChanged.
     */
    @Override
    public void divideECGData() {
    }

    @Override
    public void onResultData(ECGResult ecgResult) {

    }

    @Override
    public void startProcessECGResult() {

    }

    @Override
    public void onBatteryChanged(float percent) {

    }

    @Override
    public void onLeaderStatusChanged(boolean[] b) {

    }

    @Override
    public void onSosStatus(boolean isPressSos) {

    }

    @Override
    public void warnParameter(WarnParameter warnParameter) {
    }

    /**
     * Unbinds only when changeMeasureView bound the data listener. Otherwise, this method does
     * nothing.
     */
    public void onDestroy() {
        if(mDataListenerBound) {
            DfthDeviceManager.getInstance().unBindDataListener(this);
            // Clearing the flag lets a later changeMeasureView bind again and makes a repeated
            // onDestroy a no-op.
            mDataListenerBound = false;
        }
    }
}
