/*
 * Shows the default user's resting heart rate and the max, store and best-exercise rates derived
 * from it, and lets the user change that rate and switch the vibration and tone warnings on or
 * off. initView builds the rows and paints both toggles from the stored preferences. initData
 * reads the stored pace and fills the derived rows. Tapping the pace row opens a bottom picker
 * whose confirm button saves the new value through setPaceValue, which calls initData again to
 * refresh the screen, while the toggles read and write the PreferenceHandle flags directly.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.util.TypedValue;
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

    /**
     * Rows of the screen: only the pace, vibrator and tone rows react to clicks, and the other
     * three only display values derived from the pace.
     */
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

        mPaceBpmInfo = view.findViewById(R.id.bpm_info_pace_hr);
        mMaxBpmInfo = view.findViewById(R.id.bpm_info_max_hr);
        mStoreBpmInfo = view.findViewById(R.id.bpm_info_store_hr);
        mBestBpmInfo = view.findViewById(R.id.bpm_info_best_sport_hr);

        mVibratorInfo = view.findViewById(R.id.bpm_vibrator_method);
        mToneInfo = view.findViewById(R.id.bpm_media_method);

        mPaceBpmInfo.setOnClickListener(this);
        mVibratorInfo.setOnClickListener(this);
        mToneInfo.setOnClickListener(this);
        // A missing preference reads as true, so both warnings start switched on; the select
        // drawable marks a warning as on and the default drawable marks it as off.
        if(!PreferenceHandle.getBoolean(BpmConstant.WARN_TONE, true))
            mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
        else
            mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);

        if (!PreferenceHandle.getBoolean(BpmConstant.WARN_VIBRATOR, true))
            mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
        else
            mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);

        return view;
    }

    @Override
    public void initData() {
        DfthUser defaultUser = UserManager.getInstance().getDefaultUser();
        int paceValue = BpmConstant.getPaceBpm(defaultUser.getUserId());

        // Only an exact 0 counts as not set and shows a smaller hint text instead of a number; the
        // derived rows are left untouched in that case.
        if(paceValue == 0) {
            mPaceBpmInfo.getItemContentTv().setTextSize(12);
            mPaceBpmInfo.setContentText("静息测量3分钟以上或者直接填写");
        } else {
            try {
                mPaceBpmInfo.getItemContentTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mPaceBpmInfo.setContentText("" + paceValue);
                // Max, store and best rates come from the pace plus the age computed from the
                // birthday; if either call throws, the trace is printed and those rows keep their
                // earlier text.
                ECGBpmInfo bpmInfo = ECGBpmInfo.create(paceValue, TimeUtils.getAge(defaultUser.getBirthday()));

                mMaxBpmInfo.setContentText("" + bpmInfo.getMaxHr());
                mStoreBpmInfo.setContentText("" + bpmInfo.getStoreHr());
                // The best range is shown as two numbers joined by a hyphen, for example 110-135.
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
                // Any stored value of 0 or below opens the picker at 60 instead.
                if (value <= 0) {
                    value = 60;
                }
                showPaceBpmDialog(value);
                break;

            case R.id.bpm_vibrator_method:
                // Each tap flips the stored flag and the drawable together, so the row keeps
                // matching the preference.
                if (!PreferenceHandle.getBoolean(BpmConstant.WARN_VIBRATOR, true)) {
                    mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);
                    PreferenceHandle.putBoolean(BpmConstant.WARN_VIBRATOR, true);
                } else {
                    // Switching vibration off also stops any vibration already running.
                    SdkApp.stopVibrator();
                    PreferenceHandle.putBoolean(BpmConstant.WARN_VIBRATOR, false);
                    mVibratorInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
                }
                break;

            case R.id.bpm_media_method:
                if (!PreferenceHandle.getBoolean(BpmConstant.WARN_TONE, true)) {
                    mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_select);
                    PreferenceHandle.putBoolean(BpmConstant.WARN_TONE, true);
                } else {
                    PreferenceHandle.putBoolean(BpmConstant.WARN_TONE, false);
                    mToneInfo.getItemContentTv().setBackgroundResource(R.drawable.setting_default);
                }
                break;
        }
    }

    /**
     * Saves the picked pace for the default user with method 1, then reruns initData so the pace
     * and all derived rows show the new value.
     */
    private void setPaceValue(int value) {
        BpmConstant.setPaceMethod(UserManager.getInstance().getDefaultUserId(), 1);
        BpmConstant.setPaceBpmNoMethod(UserManager.getInstance().getDefaultUserId(), value);

        initData();
    }

    private void showPaceBpmDialog(int value) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bpm, null);
        final NumberPickerView numberPicker = view.findViewById(R.id.dialog_height_np);
        TextView unitTv = view.findViewById(R.id.dialog_height_unit);
        unitTv.setText("bpm");

        // The 171 labels cover 30 to 200 bpm inclusive: index 0 is "30" and index 170 is "200",
        // matching the min and max set below.
        String[] bpmValues = new String[171];
        for (int i = 0; i < bpmValues.length; i++) {
            bpmValues[i] = String.valueOf((i + 30));
        }

        numberPicker.refreshByNewDisplayedValues(bpmValues);
        numberPicker.setMinValue(30);
        numberPicker.setMaxValue(200);
        // Preselects the caller's value, which onClick sets to the stored pace or to 60.
        numberPicker.setValue(value);

        view.findViewById(R.id.dialog_height_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and saves the picked number; cancel or a tap outside
                // closes it without saving.
                dialog.dismiss();
                int paceBpm = numberPicker.getValue();
                setPaceValue(paceBpm);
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
        // The dialog sits at the bottom of the screen, spans the full display width and is as tall
        // as its content.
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
