package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.widget.CheckedItemView;
import com.cyberix.dfth_threeinone.widget.NumberPickerView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.model.ecg.ECGBpmInfo;
import com.elrinex.sdk.user.DfthUser;

public class BpmInfoActivity extends BaseActivity implements View.OnClickListener{

    private CheckedItemView mPaceBpmInfo, mMaxBpmInfo, mStoreBpmInfo, mBestBpmInfo, mVibratorInfo, mToneInfo;
    public BpmInfoActivity() {
        mTitleNameRes = R.string.title_activity_bpm_info;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;

        mStatus = 17L;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bpm_info, null);

        mPaceBpmInfo = (CheckedItemView) view.findViewById(R.id.bpm_info_pace_hr);
        mMaxBpmInfo = (CheckedItemView) view.findViewById(R.id.bpm_info_max_hr);
        mStoreBpmInfo = (CheckedItemView) view.findViewById(R.id.bpm_info_store_hr);
        mBestBpmInfo = (CheckedItemView) view.findViewById(R.id.bpm_info_best_sport_hr);

        mVibratorInfo = (CheckedItemView) view.findViewById(R.id.bpm_vibrator_method);
        mToneInfo = (CheckedItemView) view.findViewById(R.id.bpm_media_method);

        mPaceBpmInfo.setOnClickListener(this);
        mVibratorInfo.setOnClickListener(this);
        mToneInfo.setOnClickListener(this);
        if(!PreferenceHandle.getBoolean("warn_tone", true))
            mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
        else
            mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);

        if (!PreferenceHandle.getBoolean("warn_vibrator", true))
            mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
        else
            mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);

        return view;
    }

    @Override
    public void initData() {
        DfthUser defaultUser = UserManager.getInstance().getDefaultUser();
        int paceValue = BpmConstant.getPaceBpm(defaultUser.getUserId());

        if(paceValue == 0) {
            mPaceBpmInfo.getItemContentTv().setTextSize(12);
            mPaceBpmInfo.setContentText("静息测量3分钟以上或者直接填写");
        } else {
            try {
                mPaceBpmInfo.getItemContentTv().setTextSize(2, 16);
                mPaceBpmInfo.setContentText("" + paceValue);
                ECGBpmInfo bpmInfo = ECGBpmInfo.create(paceValue, TimeUtils.getAge(defaultUser.getBirthday()));

                mMaxBpmInfo.setContentText("" + bpmInfo.getMaxHr());
                mStoreBpmInfo.setContentText("" + bpmInfo.getStoreHr());
                mBestBpmInfo.setContentText(String.format("%s-%s", bpmInfo.getBestMinHr(), bpmInfo.getBestMaxHr()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bpm_info_pace_hr:
                int value = BpmConstant.getPaceBpm(UserManager.getInstance().getDefaultUserId());
                if (value <= 0) {
                    value = 60;
                }
                showHeightDialog(value);
                break;

            case R.id.bpm_vibrator_method:
                if (!PreferenceHandle.getBoolean("warn_vibrator", true)) {
                    mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);
                    PreferenceHandle.putBoolean("warn_vibrator", true);
                } else {
                    SdkApp.stopVibrator();
                    PreferenceHandle.putBoolean("warn_vibrator", false);
                    mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
                }
                break;

            case R.id.bpm_media_method:
                if (!PreferenceHandle.getBoolean("warn_tone", true)) {
                    mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);
                    PreferenceHandle.putBoolean("warn_tone", true);
                } else {
                    PreferenceHandle.putBoolean("warn_tone", false);
                    mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
                }
                break;
        }
    }

    private void setPaceValue(int value) {
        BpmConstant.setPaceMethod(UserManager.getInstance().getDefaultUserId(), 1);
        BpmConstant.setPaceBpmNoMethod(UserManager.getInstance().getDefaultUserId(), value);

        initData();
    }

    private void showHeightDialog(int value) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bpm, null);
        final NumberPickerView numberPicker = (NumberPickerView) view.findViewById(R.id.dialog_height_np);
        TextView unitTv = (TextView) view.findViewById(R.id.dialog_height_unit);
        unitTv.setText("bpm");

        String[] heightValue = new String[171];
        for (int i = 0; i < heightValue.length; i++) {
            heightValue[i] = String.valueOf((i + 30));
        }

        numberPicker.refreshByNewDisplayedValues(heightValue);
        numberPicker.setMinValue(30);
        numberPicker.setMaxValue(200);
        numberPicker.setValue(value);

        view.findViewById(R.id.dialog_height_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int height = numberPicker.getValue();
                setPaceValue(height);
            }
        });

        view.findViewById(R.id.dialog_height_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.member_info_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager man = getWindowManager();
        Display dis = man.getDefaultDisplay();

        int width = dis.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
