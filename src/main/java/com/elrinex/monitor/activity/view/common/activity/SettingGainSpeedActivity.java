/*
 * Lets the user pick a gain of 5, 10 or 20 and a speed of 12.5, 25 or 50, and saves them to
 * preferences under ecg_gain and ecg_speed. initWidget reads the stored values (defaults 10 and
 * 25) to check radio buttons and set the selected indexes. Listeners then keep those indexes in
 * step with the groups. Confirm maps the indexes back through GainValues and SpeedValues and
 * writes both values, so the order of buttons in each group must match the order of its array.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 增益和走速
 */
public class SettingGainSpeedActivity extends BaseActivity{

    @BindView(R.id.rg_gain)
    RadioGroup gainRadioGroup;
    @BindView(R.id.rv_gain_5)
    RadioButton mGain5Rb;
    @BindView(R.id.rv_gain_10)
    RadioButton mGain10Rb;
    @BindView(R.id.rv_gain_20)
    RadioButton mGain20Rb;
    @BindView(R.id.rg_speed)
    RadioGroup speedRadioGroup;
    @BindView(R.id.rv_speed_12)
    RadioButton mSpeed12Rb;
    @BindView(R.id.rv_speed_25)
    RadioButton mSpeed25Rb;
    @BindView(R.id.rv_speed_50)
    RadioButton mSpeed50Rb;

    /**
     * Element i matches child i of its radio group, because the listeners store the child
     * position; reordering the layout would save the wrong value.
     */
    private int[] GainValues = {5, 10, 20};
    private float[] SpeedValues = {12.5F, 25F, 50F};

    /**
     * -1 means nothing is selected; confirm refuses to save while either index is still -1.
     */
    private int selectedGainIndex = -1;
    private int selectedSpeedIndex = -1;

    public static void showActivity(Activity activity){
        Intent intent = new Intent(activity, SettingGainSpeedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // A stored gain other than 5, 10 or 20 matches no case, which leaves the index at -1 and
        // no button checked until the user picks one.
        int gain = PreferenceHandle.getInt("ecg_gain", 10);
        switch (gain) {
            case 5:
                selectedGainIndex = 0;
                mGain5Rb.setChecked(true);
                break;

            case 10:
                selectedGainIndex = 1;
                mGain10Rb.setChecked(true);
                break;

            case 20:
                selectedGainIndex = 2;
                mGain20Rb.setChecked(true);
                break;

            default:
                break;
        }

        // Compares the stored value exactly against the three options; any other value leaves the
        // speed index at -1 and no button checked.
        float speed = PreferenceHandle.getFloat("ecg_speed", 25F);
        if (speed == 12.5F) {
            selectedSpeedIndex = 0;
            mSpeed12Rb.setChecked(true);
        } else if(speed == 25F){
            selectedSpeedIndex = 1;
            mSpeed25Rb.setChecked(true);
        } else if( speed == 50){
            selectedSpeedIndex = 2;
            mSpeed50Rb.setChecked(true);
        }

        // The preselection above runs before this listener is attached, so it does not pass
        // through the listener; the indexes were already set directly.
        gainRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Walks the children to turn the checked id into a position. For example, checking the
            // third child sets selectedGainIndex to 2, which confirm maps to GainValues[2] = 20.
            // Every child is cast to RadioButton, so the group must hold only radio buttons.
            for (int i = 0 ; i < group.getChildCount() ; i ++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(i);
                if(radioButton.getId() == checkedId) {
                    radioButton.setChecked(true);
                    selectedGainIndex = i;
                }
            }
        });

        // Same mapping for speed: checking the second child sets index 1, and confirm saves
        // SpeedValues[1] = 25.
        speedRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0 ; i < group.getChildCount() ; i ++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(i);
                if(radioButton.getId() == checkedId) {
                    radioButton.setChecked(true);
                    selectedSpeedIndex = i;
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_gain_speed;
    }

    @OnClick({R.id.iv_back_btn,R.id.tv_confirm_btn})
    public void OnClick(View view) {
        int gain;
        float speed;
        switch (view.getId()){
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_confirm_btn:
                // Guards the array lookups below, which would throw on an index of -1.
                if(selectedGainIndex < 0 || selectedSpeedIndex < 0) {
                    ToastUtils.show("请选择参数");
                    return;
                }
                gain = GainValues[selectedGainIndex];
                speed = SpeedValues[selectedSpeedIndex];
                // Both keys are written before the toast, and the page closes only after saving.
                PreferenceHandle.putInt("ecg_gain", gain);
                PreferenceHandle.putFloat("ecg_speed", speed);
                ToastUtils.show("修改成功");
                finish();
                break;
        }

    }

    /**
     * Adds one radio button per text, with 12 px top and bottom margins and text size 16, checking
     * the one at checkedIdx; a checkedIdx outside 0 to length-1 checks none.
     */
    private void initRadioGroup(RadioGroup radioGroup, String[] texts, int checkedIdx) {
        int size = texts.length;
        for (int i = 0 ; i < size ; i ++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, 12, 0, 12);
            radioButton.setLayoutParams(rlp);
            radioButton.setText(texts[i]);
            radioButton.setTextSize(16);
            if(i == checkedIdx) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
    }
}
