/*
 * Draws one fixed block of ECG data over a paper-style grid. drawWave and leaderChange only store
 * their input and request a redraw. onDraw then gives the helper the current size and paints the
 * background, grid, gain and, when data is set, the block. Subclasses can reach the helper and the
 * data, and can use pxPerPoint for their own layout.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elrinex.monitor.activity.view.widget.ecg.CommonWaveViewHelper;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

/**
 * 静态心电波形：在心电纸网格上画出给定的一屏数据（15 大格，走速、增益取自设置）。
 */
public class NewWaveView extends View {

    /**
     * 波形区域切换：横屏、竖屏、进入全屏、退出全屏
     */
    public interface WaveRectChangeListener {
        void screenHScreen();

        void screenVScreen();

        void screenIn();

        void screenOut();
    }

    protected final CommonWaveViewHelper mHelper = new CommonWaveViewHelper(15);
    protected ECGMeasureData mData;

    public NewWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper.setBgStart(Color.WHITE);
        mHelper.setBgEndColor(Color.WHITE);
        mHelper.setGridThinLineColor(Color.rgb(247, 200, 200));
        mHelper.setGridThickLineColor(Color.rgb(240, 120, 120));
        // One lead is shown until leaderChange supplies another array.
        mHelper.setDisplayLeader(new boolean[]{true});
    }

    public void drawWave(ECGMeasureData data) {
        mData = data;
        invalidate();
    }

    public void leaderChange(boolean[] leaders) {
        mHelper.setDisplayLeader(leaders);
        invalidate();
    }

    /**
     * 每个采样点的像素宽度
     */
    protected float pxPerPoint(int sampling) {
        // The pixel step per sample grows with the speed setting, which is 25 when unset. A speed
        // of 50 doubles the step, and a higher sampling rate shrinks it.
        return 5 * mHelper.getPerGridPx() / sampling * (PreferenceHandle.getFloat("ecg_speed", 25.0F) / 25.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is passed on every draw, so the helper follows resizes.
        mHelper.setWidthHeight(getWidth(), getHeight());
        mHelper.drawBack(canvas);
        mHelper.drawGrids(canvas, new Rect(0, 0, getWidth(), getHeight()));
        mHelper.drawGain(canvas);
        if (mData != null) {
            mHelper.reset();
            mHelper.drawBlockData(canvas, mData, false);
        }
    }
}
