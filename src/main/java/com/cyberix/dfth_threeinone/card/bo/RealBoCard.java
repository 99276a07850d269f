/*
 * Shows Bo readings on a home-screen card: it inflates a layout, looks up its views, and writes a
 * BoResult's Bo value, PR value and start time into text views, or shows placeholders when there
 * is no usable reading. changeMeasureView registers the card as a device data listener and seeds
 * it with the first stored result for the default user. Both that seed and live results go through
 * onResultData, which puts the result on the BO task card model before rendering it. initView must
 * run before initCard, setCardData or changeMeasureView, because they use the views it looks up.
 * Taps open BoHistoryDataActivity.
 */
package com.cyberix.dfth_threeinone.card.bo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BoHistoryDataActivity;
import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

import java.util.List;

/**
 * The card is both the view and the SDK listener; onResultData is the only listener callback with
 * a body, so battery and streaming data do not change the card.
 */
public class RealBoCard extends DeviceCard implements BoCard, DfthBoDeviceDataListener {

    protected ImageView mDeviceIv;
    protected TextView mMeasureTimeTv;
    protected TextView mDeviceNameTv;
    protected TextView mDataFirstKeyTv;
    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondKeyTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdKeyTv;
    protected TextView mDataThirdValueTv;
    protected LinearLayout mKeyLl;
    protected LinearLayout mValueLL;
    protected LinearLayout mDataValueLl;
    protected RelativeLayout mAllDataValueRl;
    protected DfthDevice mDfthDevice;
    /**
     * Final, and both constructors fix it at 17.
     */
    private final int mDeviceType;

    public RealBoCard(Context context) {
        super(context);
        mDeviceType = 17;

    }

    public RealBoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeviceType = 17;
    }

    @Override
    public void onClick(View v) {
        // Both mAllDataValueRl (from initView) and mDataValueLl (from initCard) register this card
        // as their click listener, so a tap on either ends up here; linkTo ignores its argument.
        linkTo("");
    }

    @Override
    public void changeMeasureView() {
        // Registering first means results that arrive after the database read below also reach
        // onResultData.
        DfthDeviceManager.getInstance().bindDataListener(this);
        // The range runs from 0 to now, so every stored result for the default user up to this
        // moment is a candidate.
        List<BoResult> listResults= DfthSDKManager.getManager().getDatabase().getBoResults(UserManager.getInstance().getDefaultUserId(),0L,System.currentTimeMillis());
        // An empty list leaves the card as it was; otherwise the first entry takes the same path
        // as a live result, so it is also stored on the task card model.
        if(listResults.size() > 0){
            onResultData(listResults.get(0));
        }

    }

    @Override
    public void setCardData(BoTaskCard boCard) {

        // A reading counts only when its Bo value is above 0; a result with Bo value 0 and start
        // time 1000 goes to the else branch, shows placeholders, and still shows that time.
        if (boCard != null && boCard.content != null && boCard.content.getBoValue() > 0) {
            mDataFirstValueTv.setText(String.valueOf(boCard.content.getBoValue()));
            mDataSecondValueTv.setText(String.valueOf(boCard.content.getPrValue()));
            mMeasureTimeTv.setText(TimeUtils.getTimeStr(boCard.content.getMeasureStartTime(), "yyyy-MM-dd HH:mm:ss"));

        } else {
            // With a null card only the placeholders are set and the time text is left unchanged.
            if (boCard != null) {
                // A missing content or a start time of 0 or less falls back to the card's
                // bindTime.
                if (boCard.content != null && boCard.content.getMeasureStartTime() > 0) {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(boCard.content.getMeasureStartTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    mMeasureTimeTv.setText(TimeUtils.getTimeStr(boCard.bindTime, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero);


        }
    }

    @Override
    public void linkTo(String str) {
        ActivitySkipUtils.skipAnotherActivity(mContext, BoHistoryDataActivity.class);
    }


    @Override
    public void changeUnit() {


    }

    @Override
    public void initCard() {

        changeUnit();
        mDataValueLl.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.selector_bo_card));

        mDataFirstKeyTv.setText(R.string.bo_info);
        mDataSecondKeyTv.setText(R.string.bo_pr_info);


        // Together with the listener set in initView, this makes the inner value area clickable as
        // well as the outer one.
        mDataValueLl.setOnClickListener(this);

    }

    @Override
    public void initView(Context context) {
        // attachToRoot is true, so the layout becomes this card's children and the findViewById
        // calls below search it; the inflater uses mContext rather than the parameter.
        LayoutInflater.from(mContext).inflate(R.layout.view_bo_task_card, this, true);

        mDeviceIv = (ImageView) findViewById(R.id.view_bo_task_card_device_iv);
        mMeasureTimeTv = (TextView) findViewById(R.id.view_bo_task_card_measure_time_tv);
        mDeviceNameTv = (TextView) findViewById(R.id.view_bo_task_card_device_name_tv);
        mDataFirstValueTv = (TextView) findViewById(R.id.view_bo_task_card_data_first_value_tv);
        mDataSecondValueTv = (TextView) findViewById(R.id.view_bo_task_card_data_second_value_tv);
        mDataThirdValueTv = (TextView) findViewById(R.id.view_bo_task_card_data_third_value_tv);
        mDataFirstKeyTv = (TextView) findViewById(R.id.view_bo_task_card_data_first_key_tv);
        mDataSecondKeyTv = (TextView) findViewById(R.id.view_bo_task_card_data_second_key_tv);
        mDataThirdKeyTv = (TextView) findViewById(R.id.view_bo_task_card_data_third_key_tv);
        mKeyLl = (LinearLayout) findViewById(R.id.view_bo_task_card_key_ll);
        mValueLL = (LinearLayout) findViewById(R.id.view_bo_task_card_value_ll);
        mDataValueLl = (LinearLayout) findViewById(R.id.view_bo_task_card_data_value_ll);
        mAllDataValueRl = (RelativeLayout) findViewById(R.id.view_bo_task_card_data_rl);
        mAllDataValueRl.setOnClickListener(this);

    }

    @Override
    public void onResultData(BoResult data) {
        // The result is stored on the model's BO task card before rendering, so the model keeps
        // the latest result this card received.
        BoTaskCard boTaskCard = (BoTaskCard) TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BO);
        boTaskCard.content = data;
        setCardData(boTaskCard);
    }

    @Override
    public void onBatteryChanged(float battery) {

    }

    @Override
    public void onDataChanged(BoData data) {

    }
}
