/*
 * A horizontal ruler view whose value is a float held in mValue, with one unit spanning 10 dp on
 * screen. Each touch move shifts mValue by the drag distance in units, clamped to the range.
 * onDraw draws only the ticks that fit on either side of the fixed centre line. The value stays
 * fractional while dragging and snaps to the nearest integer when the finger lifts or the gesture
 * is cancelled.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺：横向拖动选择整数值（0~300，每 10 格一条长刻度并标数），中线所指即当前值；
 * 拖动中回调 onScrollResult，松手后回调 onEndResult
 */
public class RulerView extends View {
    private static final int MIN = 0, MAX = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mGap;
    private float mValue;
    private float mLastX;
    private OnChooseResulterListener mListener;

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Pixels per unit; also the divisor that turns a drag distance into a value change.
        mGap = 10 * density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(density);
    }

    /**
     * Sets the value directly and redraws; the listener is not called.
     */
    public void setFirstScale(float scale) {
        mValue = scale;
        invalidate();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Returning true claims the gesture, so the move and up events follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value: with a 30 px gap, a finger moving 45 px left
                // adds 1.5.
                mValue = Math.max(MIN, Math.min(MAX, mValue + (mLastX - event.getX()) / mGap));
                mLastX = event.getX();
                invalidate();
                if (mListener != null) mListener.onScrollResult(String.valueOf(Math.round(mValue)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping here means the next drag starts from an integer; the end callback gets
                // the same rounded number.
                mValue = Math.round(mValue);
                invalidate();
                if (mListener != null) mListener.onEndResult(String.valueOf(Math.round(mValue)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight();
        // Covers ticks from half a width left to half a width right of the value, clamped to the
        // range. With value 12.4, width 300 px and gap 30 px, cx is 150, ticks 7 to 18 are drawn,
        // and tick 10 lands at x = 150 + (10 − 12.4) × 30 = 78.
        int from = (int) Math.max(MIN, Math.floor(mValue - cx / mGap)), to = (int) Math.min(MAX, Math.ceil(mValue + cx / mGap));
        mPaint.setColor(Color.parseColor("#FFB9B9B9"));
        for (int i = from; i <= to; i++) {
            float x = cx + (i - mValue) * mGap;
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, major ? h / 2 : h / 4, mPaint);
            if (major) canvas.drawText(String.valueOf(i), x, h * 0.85f, mPaint);
        }
        mPaint.setColor(Color.parseColor("#FF26CCB2"));
        // Drawn last, so the centre line lies on top of the ticks.
        canvas.drawLine(cx, 0, cx, h * 0.6f, mPaint);
    }
}
