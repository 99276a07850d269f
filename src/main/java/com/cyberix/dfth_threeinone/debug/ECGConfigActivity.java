/*
 * Debug screen that lets the user pick an ECG gain and speed from two fixed spinner lists, then
 * saves them in shared preferences under ecg_gain as an int and ecg_speed as a float before
 * closing. The selection listeners copy each chosen string into a field, and the confirm click
 * reads and parses those fields. Because the fields are only ever set from adapter items, the
 * parsed text comes from getECGGainData and getECGSpeedData.
 */
package com.cyberix.dfth_threeinone.debug;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cyberix.dfth_threeinone.activity.BaseActivity;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ECGConfigActivity extends BaseActivity implements View.OnClickListener {

    private Spinner mECGGain;
    private Spinner mECGSpeed;
    /**
     * Stays null until the gain spinner's listener runs; onClick's empty check covers that case.
     */
    private String mECGGainValue;
    private String mECGSpeedValue;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ecg_config, null);
        mECGGain = view.findViewById(R.id.ecg_gain_spinner);
        mECGSpeed = view.findViewById(R.id.ecg_speed_spinner);

        view.findViewById(R.id.ecg_config_confirm).setOnClickListener(this);

        // Adapter positions follow list order, so position 0 is "5" here and "12.5" for speed.
        final ArrayAdapter<String> gainAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getECGGainData());
        mECGGain.setAdapter(gainAdapter);

        final ArrayAdapter<String> speedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getECGSpeedData());
        mECGSpeed.setAdapter(speedAdapter);

        mECGGain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mECGGainValue = gainAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mECGSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mECGSpeedValue = speedAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // If either spinner has not reported a selection, nothing is saved and the screen stays
        // open.
        if (TextUtils.isEmpty(mECGGainValue) || TextUtils.isEmpty(mECGSpeedValue)) {
            ToastUtils.showShort(this, "数值不能为空");
            return;
        }

        // Gain strings are all whole numbers, so parseInt succeeds. Speed includes "12.5", which
        // is why it is parsed and stored as a float (for example "12.5" becomes 12.5f).
        SharePreferenceUtils.put(this, "ecg_gain", Integer.parseInt(mECGGainValue));
        SharePreferenceUtils.put(this, "ecg_speed", Float.parseFloat(mECGSpeedValue));
        finish();
    }

    /**
     * The order of these values sets the spinner order the user sees.
     */
    private List<String> getECGGainData() {
        List<String> gains = new ArrayList<>();
        gains.add("5");
        gains.add("10");
        gains.add("20");
        return gains;
    }

    private List<String> getECGSpeedData() {
        List<String> speeds = new ArrayList<>();
        speeds.add("12.5");
        speeds.add("25");
        speeds.add("50");
        return speeds;
    }
}
