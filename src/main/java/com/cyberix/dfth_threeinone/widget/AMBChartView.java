/*
 * Draws ambulatory blood pressure readings against time. setDatas copies the readings, sorts them
 * by measure time, fixes the visible time window and the vertical ceiling, then asks for a redraw.
 * onDraw paints the axes, value labels, the window's start and end times and the two reference
 * lines, then one polyline per pressure. x() and y() map a time in the window and a value in
 * 0..mMax onto the padded view area. Touches go only to the gesture detector, which reports double
 * taps to the listener.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态血压图：横轴为时间（整个计划，或所选那一天），纵轴为血压；高压红线、低压蓝线，
 * 140/90 两条参考线。数值偏高时纵轴上限 250，否则 200。双击回调 OnDoubleClickListener。
 */
public class AMBChartView extends View {
    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    private static final int PAD = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mDetector;
    private OnDoubleClickListener mListener;
    private List<BpResult> mResults;
    private long mStart, mEnd;
    private int mMax = 200;

    public AMBChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the view keep receiving the rest of the
                // gesture; without it double taps would not be seen.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) mListener.onDoubleClick();
                return true;
            }
        });
    }

    public void setDoubleClickListener(OnDoubleClickListener listener) {
        mListener = listener;
    }

    /**
     * @param day      所选日期 yyyy-MM-dd
     * @param wholePlan true 时横轴为整个计划（计划时间为秒），否则为所选那一天
     */
    public void setDatas(List<BpResult> results, String day, BpPlan plan, boolean highValue, boolean wholePlan) {
        // The list is copied before sorting, so the caller's order is left alone. Null clears the
        // lines, while the axes still draw.
        mResults = results == null ? null : new ArrayList<>(results);
        if (mResults != null) Collections.sort(mResults, (a, b) -> Long.compare(a.getMeasureTime(), b.getMeasureTime()));
        mMax = highValue ? 250 : 200;
        // A null day falls back to the whole plan, so plan must be non-null in that case too.
        if (wholePlan || day == null) {
            // Plan times are seconds and are multiplied by 1000 to get milliseconds.
            mStart = plan.getStartTime() * 1000L;
            mEnd = plan.getEndTime() * 1000L;
        } else {
            mStart = TimeUtils.getTimeByStr(day, "yyyy-MM-dd");
            // The one-day window runs from the parsed day plus 86 400 000 ms.
            mEnd = mStart + 24 * 3600 * 1000L;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    private float x(long time) {
        // Linear map of time onto PAD..width-PAD. The divisor is at least 1, so an empty window
        // does not divide by zero. For example, width 440, window 0..1000 and time 250 give 40 +
        // 360*0.25 = 130.
        return PAD + (getWidth() - 2 * PAD) * (time - mStart) / (float) Math.max(1, mEnd - mStart);
    }

    private float y(int value) {
        // The axis is inverted so 0 sits PAD above the bottom and mMax sits PAD below the top. For
        // example, height 440, mMax 200 and value 100 give 440-40-180 = 220.
        return getHeight() - PAD - (getHeight() - 2 * PAD) * value / (float) mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStrokeWidth(2);
        mPaint.setTextSize(20);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(PAD, y(0), getWidth() - PAD, y(0), mPaint);
        canvas.drawLine(PAD, y(0), PAD, y(mMax), mPaint);
        // Labels every 50 from 0 up to mMax: five labels with 200, six with 250.
        for (int v = 0; v <= mMax; v += 50) canvas.drawText(String.valueOf(v), 2, y(v), mPaint);
        // Time labels are drawn only for a non-empty window. The paint is shared with later text,
        // so alignment is set back to LEFT after the end label.
        if (mEnd > mStart) {
            canvas.drawText(TimeUtils.getTimeStr(mStart, "MM-dd HH:mm"), PAD, getHeight() - 8, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(TimeUtils.getTimeStr(mEnd, "MM-dd HH:mm"), getWidth() - PAD, getHeight() - 8, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(PAD, y(140), getWidth() - PAD, y(140), mPaint);
        canvas.drawLine(PAD, y(90), getWidth() - PAD, y(90), mPaint);
        // The axes and reference lines are drawn even when there is no data.
        if (mResults == null) return;
        drawLine(canvas, true, Color.parseColor("#FFEA4335"));
        drawLine(canvas, false, Color.parseColor("#FF4285F4"));
    }

    private void drawLine(Canvas canvas, boolean sbp, int color) {
        mPaint.setColor(color);
        float lastX = -1, lastY = -1;
        for (BpResult r : mResults) {
            int v = sbp ? r.getSbp() : r.getDbp();
            // Zero readings and readings outside the window are skipped without breaking the line,
            // so the next kept point joins the previous kept one.
            if (v == 0 || r.getMeasureTime() < mStart || r.getMeasureTime() > mEnd) continue;
            // Values above the ceiling are clamped to the top edge instead of leaving the view.
            float px = x(r.getMeasureTime()), py = y(Math.min(v, mMax));
            canvas.drawCircle(px, py, 4, mPaint);
            // lastX stays -1 until the first plotted point, so the first point gets only a dot.
            if (lastX >= 0) canvas.drawLine(lastX, lastY, px, py, mPaint);
            lastX = px;
            lastY = py;
        }
    }
}
