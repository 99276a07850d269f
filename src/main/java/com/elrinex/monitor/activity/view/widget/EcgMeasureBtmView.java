/*
 * Provides a bottom bar for ECG measurement with a single start/stop button. It inflates its own
 * layout and switches between start and stop styling when setStart is called. Taps are debounced
 * before being forwarded to the bound MeasureMediator. In landscape orientation the bar is made
 * visible.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.measure.listener.ECGMeasureControllerConduct;
import com.cyberix.dfth_threeinone.measure.listener.ECGRhythmConduct;
import com.cyberix.dfth_threeinone.measure.listener.ECGScreenConduct;
import com.cyberix.dfth_threeinone.mediator.MeasureMediator;
import com.elrinex.monitor.activity.R;

public class EcgMeasureBtmView extends LinearLayout implements ECGMeasureControllerConduct, ECGRhythmConduct, View.OnClickListener, ECGScreenConduct {
    private MeasureMediator mMediator;
    private ImageView mStartView;
    private TextView mStartTv;
    /**
     * 0 means no tap yet; otherwise it holds the time of the latest tap, whether accepted or not.
     */
    private long mLastClickTime = 0;

    public EcgMeasureBtmView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ecg_measure_btm, this);
        mStartView = findViewById(R.id.ecg_pause_image_horizontal);
        mStartTv = findViewById(R.id.ecg_pause_tv_horizontal);

        // Only the image takes taps; the text below it has no listener.
        mStartView.setOnClickListener(this);
    }

    @Override
    public void bindMediator(MeasureMediator mediator) {
        mMediator = mediator;
    }

    @Override
    public void setStart(boolean isStart) {
        // true means a measurement is running: the stop icon on a red background with the end
        // prompt; false shows the start icon on green.
        int iconId = isStart ? R.mipmap.ic_main_home_measure_stop : R.mipmap.ic_main_home_measure_start;
        mStartView.setImageResource(iconId);
        iconId = isStart ? R.drawable.bg_shape_fc8e8e_corner_6 : R.drawable.bg_shape_26ccb2_corner_6;
        mStartView.setBackgroundResource(iconId);
        mStartTv.setText(isStart ? "点击结束监测" : "点击开始监测");
    }

    @Override
    public void orientationChange(int screenOrientation) {
        // Only landscape changes visibility; a portrait change leaves the bar as it is.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void setViewVisibility(int visibility) {

    }

    @Override
    public void setHeartRate(int heartRate, int rate, String rateTip) {
        String msg = heartRate > 0 ? String.valueOf(heartRate) : "";
    }

    @Override
    public void reset() {
        setHeartRate(0, 0, "");
    }

    @Override
    public void setMeasureTime(String measureTime) {

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.ecg_pause_image_horizontal) {
            // Every tap resets the timer, so rapid tapping stays ignored until there is a 1000 ms
            // gap: for example, taps at 5000, 5600 and 6700 ms call the mediator at 5000 and 6700
            // only.
            if (mLastClickTime == 0) {
                mLastClickTime = System.currentTimeMillis();
                // Before bindMediator is called the tap is only timed and nothing is forwarded.
                if (mMediator != null) {
                    mMediator.measureButtonClick();
                }
            } else if ((System.currentTimeMillis() - mLastClickTime) < 1000) {
                mLastClickTime = System.currentTimeMillis();
            } else {
                mLastClickTime = System.currentTimeMillis();
                if (null != mMediator) {
                    mMediator.measureButtonClick();
                }
            }
        }
    }
}
