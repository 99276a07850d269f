/*
 * Shows blood pressure readings on a home-screen card: systolic and diastolic in the user's
 * default unit, pulse rate and measure time, or placeholders and a measure button when there is no
 * usable reading. setBpUnit picks key labels that match the unit BpDataUtils formats values in. A
 * plan detail row is shown only for a plan whose status is 1, and its text is set from outside
 * through setPlanCountTime and setCountTimeVisibility. initView must run before the other methods
 * because they use the views it looks up. Taps on the measure button or the data area open
 * BpMeasurePreActivity with a device key of 6.
 */
package com.cyberix.dfth_threeinone.card.bp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BpMeasurePreActivity;
import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.BpPlanUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.model.bp.BpPlan;

public class RealBpCard extends DeviceCard implements BpCard{

    protected ImageView mDeviceIv;
    protected TextView mMeasureTimeTv;
    protected TextView mDeviceNameTv;
    protected TextView mDataFirstKeyTv;
    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondKeyTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdKeyTv;
    protected TextView mDataThirdValueTv;
    protected TextView mDataDetailHeadTv;
    protected TextView mDataDetailContentTv;
    protected LinearLayout mKeyLl;
    protected LinearLayout mValueLL;
    protected LinearLayout mDataDetailLl;
    protected TextView mMeasureBtn;
    protected LinearLayout mDataValueLl;
    protected RelativeLayout mAllDataValueRl;
    protected TextView mHelperInfoTv;
    protected DfthDevice mDfthDevice;
    /**
     * Final, and the only constructor fixes it at 6; linkTo puts the literal 6 into the map rather
     * than reading this field.
     */
    private final int mDeviceType;

    public RealBpCard(Context context) {
        super(context);
        mDeviceType = 6;
    }


    @Override
    public void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this card's children and the
        // lookups below depend on it.
        LayoutInflater.from(context).inflate(R.layout.view_bp_task_card, this, true);

        mDeviceIv = (ImageView) findViewById(R.id.view_bp_task_card_device_iv);
        mMeasureTimeTv = (TextView) findViewById(R.id.view_bp_task_card_measure_time_tv);
        mDeviceNameTv = (TextView) findViewById(R.id.view_bp_task_card_device_name_tv);
        mDataFirstValueTv = (TextView) findViewById(R.id.view_bp_task_card_data_first_value_tv);
        mDataSecondValueTv = (TextView) findViewById(R.id.view_bp_task_card_data_second_value_tv);
        mDataThirdValueTv = (TextView) findViewById(R.id.view_bp_task_card_data_third_value_tv);
        mDataFirstKeyTv = (TextView) findViewById(R.id.view_bp_task_card_data_first_key_tv);
        mDataSecondKeyTv = (TextView) findViewById(R.id.view_bp_task_card_data_second_key_tv);
        mDataThirdKeyTv = (TextView) findViewById(R.id.view_bp_task_card_data_third_key_tv);
        mDataDetailHeadTv = (TextView) findViewById(R.id.view_bp_task_card_data_detail_head_tv);
        mDataDetailContentTv = (TextView) findViewById(R.id.view_bp_task_card_data_detail_content_tv);
        mKeyLl = (LinearLayout) findViewById(R.id.view_bp_task_card_key_ll);
        mValueLL = (LinearLayout) findViewById(R.id.view_bp_task_card_value_ll);
        mDataDetailLl = (LinearLayout) findViewById(R.id.view_bp_task_card_data_detail_ll);
        mMeasureBtn = (TextView) findViewById(R.id.view_bp_task_card_measure_btn);
        mDataValueLl = (LinearLayout) findViewById(R.id.view_bp_task_card_data_value_ll);
        mAllDataValueRl = (RelativeLayout) findViewById(R.id.view_bp_task_card_data_rl);

        // The measure button and the data area share onClick, so both open the same screen.
        mMeasureBtn.setOnClickListener(this);
        mAllDataValueRl.setOnClickListener(this);
    }

    @Override
    public void initCard() {

        // The unit labels are set first so the keys match the unit setCardData will format values
        // in.
        setBpUnit();
        mDeviceIv.setImageResource(R.drawable.card_blood);
        mDataValueLl.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.selector_bp_card));
        mDataDetailHeadTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.card_bp_theme));
        mDeviceNameTv.setText(R.string.activity_home_device_blood);
        mDataThirdKeyTv.setText(R.string.activity_home_blood_pulse_rate);


        // The row is shown only when a default plan exists and its status is 1; a missing plan or
        // any other status hides it. setBpPlan applies the same rule later.
        BpPlan bpPlan = BpPlanUtils.getDefaultPlan();
        if (bpPlan != null && bpPlan.getStatus() == 1) {
            mDataDetailLl.setVisibility(VISIBLE);
        } else {
            mDataDetailLl.setVisibility(GONE);
        }

    }

    @Override
    public void setCardData(BpTaskCard bpData) {

        // Any pulse rate of 0 or more counts as a reading, so pulse 0 still shows values, while -1
        // goes to the placeholder branch.
        if (bpData != null && bpData.content != null && bpData.content.pluseRate >= 0) {
            // Systolic and diastolic are converted to the default unit, matching the labels from
            // setBpUnit; the pulse rate is shown as a raw number.
            mDataFirstValueTv.setText(BpDataUtils.getDefaultUnitValue(getContext(), bpData.content.systolic));
            mDataSecondValueTv.setText(BpDataUtils.getDefaultUnitValue(getContext(), bpData.content.diastolic));
            mDataThirdValueTv.setText(bpData.content.pluseRate + "");
            mMeasureTimeTv.setText(TimeUtils.getTimeStr(bpData.content.measureTime, "yyyy-MM-dd HH:mm:ss"));
            // With a reading, both the measure button and the plan row are hidden.
            mMeasureBtn.setVisibility(GONE);

            mDataDetailLl.setVisibility(GONE);
        } else {
            // With a null card only the placeholders and visibility change, and the time text
            // stays unchanged.
            if (bpData != null) {
                // A missing content or a measureTime of 0 or less falls back to the card's
                // bindTime.
                if (bpData.content != null && bpData.content.measureTime > 0) {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(bpData.content.measureTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(bpData.bindTime, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero);

            // Without a reading the plan row is hidden as well, and the measure button is offered
            // instead.
            mDataDetailLl.setVisibility(GONE);
            mMeasureBtn.setVisibility(VISIBLE);
        }


    }

    @Override
    public void setPlanCountTime(long time) {
        // Only the text changes; the row appears only if setCountTimeVisibility or setBpPlan has
        // made it visible, and setCardData can hide it again.
        mDataDetailContentTv.setText(TimeUtils.getCountTime(time));

    }

    @Override
    public void setCountTimeVisibility(int visibiltiy) {
        // Takes a View visibility constant and applies it to the whole detail row.
        mDataDetailLl.setVisibility(visibiltiy);
    }

    @Override
    public void linkTo(String str) {
        // This overwrites any earlier value under the key in the inherited mDeviceMap, then passes
        // the map to the next activity; str is not used.
        mDeviceMap.put("dfthdevicekey", 6);
        ActivitySkipUtils.skipAnotherActivity(getContext(), BpMeasurePreActivity.class, mDeviceMap);
    }


    @Override
    public void setBpUnit() {
        //血压
        int highRes = BpDataUtils.getDefaultUnit(getContext()).equals(ThreeInOneApplication.getStringRes(R.string.setting_mmHg)) ? R.string.activity_home_blood_pressure_high_mmHg : R.string.activity_home_blood_pressure_high_kPa;
        // Both labels compare the default unit string with the mmHg string resource, and any other
        // unit, such as kPa, selects the kPa labels.
        int lowRes = BpDataUtils.getDefaultUnit(getContext()).equals(ThreeInOneApplication.getStringRes(R.string.setting_mmHg)) ? R.string.activity_home_blood_pressure_low_mmHg : R.string.activity_home_blood_pressure_low_kPa;
        mDataFirstKeyTv.setText(highRes);
        mDataSecondKeyTv.setText(lowRes);

    }

    @Override
    public void setBpPlan(BpPlan bpPlan) {
        // Same status-1 rule as initCard; in addition, the content text gets new wrap-content,
        // centred layout params that replace its previous ones.
        if (bpPlan != null && bpPlan.getStatus() == 1) {
            mDataDetailLl.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mDataDetailContentTv.setLayoutParams(lp);
        } else {
            mDataDetailLl.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // linkTo does not read its argument, so passing null is harmless here.
        linkTo(null);
    }
}
