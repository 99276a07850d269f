/*
 * A SeekBar that, once bound to a history mediator, forwards the user's drag position to it as the
 * new screen start. Until bindMediator is called it has no listener.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.cyberix.dfth_threeinone.mediator.Component;
import com.cyberix.dfth_threeinone.mediator.ECGHistoryMediator;

/**
 * 回看进度条：进度为一屏的起始采样点，拖动时通知中介跳到该位置。
 */
public class ECGLookProgressBar extends SeekBar implements Component<ECGHistoryMediator>, SeekBar.OnSeekBarChangeListener {

    private ECGHistoryMediator mMediator;

    public ECGLookProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindMediator(ECGHistoryMediator mediator) {
        mMediator = mediator;
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes are forwarded, so setting progress in code does not call back into the
        // mediator.
        if (fromUser && mMediator != null) {
            mMediator.seekBarChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
