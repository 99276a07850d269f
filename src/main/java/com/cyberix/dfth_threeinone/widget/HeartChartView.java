/*
 * Plots heart rate against sample position for a whole ECG record. setFile loads the per-beat
 * results and the total point count and picks the line colour by device type. posChange stores the
 * shown screen's start, length and current beat index. onDraw shades the shown screen, joins the
 * beats in array order and rings the current beat.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyberix.dfth_threeinone.listener.PosListener;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.file.ecg.ECGResultFile;

/**
 * 心率趋势：整段记录每一搏的心率（0~200 bpm），并标出当前显示的一屏及其最近的一搏。
 */
public class HeartChartView extends View implements PosListener {

    private static final float MAX_HR = 200f;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ECGStroageResult[] mResults;
    private long mPts;
    private int mPos;
    private int mLength;
    /**
     * -1 means there is no current beat, so no dot is drawn.
     */
    private int mPeakPos = -1;

    public HeartChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStrokeWidth(2f);
        mMarkPaint.setColor(Color.argb(60, 0, 120, 255));
    }

    public void setFile(ECGResultFile file, int deviceType) {
        mResults = file.getLocal().getResults();
        mPts = file.pts();
        // 单导（DfthDevice.SingleDevice）与十二导用不同颜色，和进度条一致
        mLinePaint.setColor(deviceType == DfthDevice.SingleDevice ? Color.rgb(38, 204, 178) : Color.rgb(66, 133, 244));
        invalidate();
    }

    @Override
    public void posChange(int pos, ECGResultFile file, int length, int peakPos) {
        // The file argument is not used; only the position values are stored.
        mPos = pos;
        mLength = length;
        mPeakPos = peakPos;
        invalidate();
    }

    private float x(long point) {
        // Scales a sample index onto the width. For example, point 1000 of 4000 on a 400 px view
        // gives 100. A total of zero points puts everything at 0.
        return mPts <= 0 ? 0 : point * getWidth() / (float) mPts;
    }

    private float y(int hr) {
        // Heart rate is clamped to 0..200 before mapping, so 250 sits at the top edge. A rate of
        // 100 on a 400 px view gives 200.
        return getHeight() * (1 - Math.min(Math.max(hr, 0), MAX_HR) / MAX_HR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mResults == null) {
            return;
        }
        canvas.drawRect(x(mPos), 0, x(mPos + mLength), getHeight(), mMarkPaint);
        // The loop starts at 1 to pair each beat with the one before it. Fewer than two beats draw
        // no line.
        for (int i = 1; i < mResults.length; i++) {
            canvas.drawLine(x(mResults[i - 1]._Peak), y(mResults[i - 1]._hr), x(mResults[i]._Peak), y(mResults[i]._hr), mLinePaint);
        }
        // An index outside the array draws no dot.
        if (mPeakPos >= 0 && mPeakPos < mResults.length) {
            canvas.drawCircle(x(mResults[mPeakPos]._Peak), y(mResults[mPeakPos]._hr), 5f, mLinePaint);
        }
    }
}
