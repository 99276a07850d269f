/*
 * Extends the base wave view with text overlays and gesture handling for browsing a stored ECG.
 * Drawing runs the base wave first, then adds the cursor time, the names of the shown leads and
 * one heart-rate figure over each beat peak read from the result file. Drags are turned into whole
 * sample-point shifts, and these and taps go to the bound mediator, which moves the data. With no
 * mediator or no data, drags are ignored.
 */
package com.cyberix.dfth_threeinone.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyberix.dfth_threeinone.mediator.Component;
import com.cyberix.dfth_threeinone.mediator.ECGHistoryMediator;
import com.cyberix.dfth_threeinone.widget.NewWaveView;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.file.ecg.ECGResultFile;

/**
 * 历史心电回看波形：画当前一屏的波形、导联名、每搏心率和游标时间；
 * 左右拖动按采样点移动（交给中介），单击、双击、长按也交给中介。
 */
public class ECGHistoryWaveView extends NewWaveView implements Component<ECGHistoryMediator> {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mDetector;
    private ECGHistoryMediator mMediator;
    private ECGResultFile mFile;
    private boolean mDisplayLeaders;
    /**
     * Fraction of a sample point left over from earlier scroll steps of the current gesture.
     */
    private String mPosTime;
    private float mScrollRest;

    public ECGHistoryWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Resetting on each press stops a leftover fraction from one drag from shifting
                // the next.
                mScrollRest = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mMediator == null || mData == null) return false;
                // 向左拖动看后面的数据
                mScrollRest += dx / pxPerPoint(mData.sampling());
                int points = (int) mScrollRest;
                if (points != 0) {
                    mScrollRest -= points;
                    mMediator.waveChange(points);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mMediator != null) mMediator.singlePressScreen();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mMediator != null) mMediator.doublePressScreen();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mMediator != null) mMediator.longPressScreen();
            }
        });
    }

    @Override
    public void bindMediator(ECGHistoryMediator mediator) {
        mMediator = mediator;
    }

    public void setIsDisplayLeaders(boolean display) {
        mDisplayLeaders = display;
        invalidate();
    }

    public void setEcgResultFile(ECGResultFile file) {
        mFile = file;
    }

    public void setPosTime(String time) {
        mPosTime = time;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector consumes every gesture because onDown returns true, so the base view's
        // touch handling only runs if the detector rejects an event.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float grid = mHelper.getPerGridPx();
        if (mPosTime != null) {
            canvas.drawText(mPosTime, grid / 5, grid / 2, mTextPaint);
        }
        if (mDisplayLeaders) {
            // 与波形基线相同：顶部留一格，其余按显示的导联平分
            boolean[] leaders = mHelper.getLeaders();
            int size = 0;
            for (boolean b : leaders) if (b) size++;
            // Each shown lead gets a band 2h tall below the top grid row; max(size, 1) avoids
            // dividing by zero when no lead is shown.
            float h = (getHeight() - grid) / (2f * Math.max(size, 1));
            // Indices past the twelve known names get no label even if set in the leader array.
            for (int i = 0, m = 0; i < leaders.length && i < ECGTwelveLeaderView.NAMES.length; i++) {
                if (leaders[i]) {
                    // The label sits at the band's middle, raised by a fifth of a grid. With
                    // height 600, grid 40 and three leads, h is about 93.3, so the second shown
                    // lead (m = 1) is drawn at about y = 312.
                    canvas.drawText(ECGTwelveLeaderView.NAMES[i], grid / 5, grid + (2 * m++ + 1) * h - grid / 5, mTextPaint);
                }
            }
        }
        if (mFile != null && mData != null) {
            int start = mFile.pos();
            float px = pxPerPoint(mData.sampling());
            SparseArray<ECGStroageResult> beats = mFile.getResult(start, mData.pts());
            for (int i = 0; i < beats.size(); i++) {
                ECGStroageResult r = beats.valueAt(i);
                // The x position is the peak's offset from the first point on screen, times pixels
                // per point. Every figure is drawn on the first grid line.
                canvas.drawText(String.valueOf(r._hr), (r._Peak - start) * px, grid, mTextPaint);
            }
        }
    }
}
