/*
 * Draws 26 letters in equal rows down the view and maps each touch event's height to one of them.
 * Every event, whether down, move or up, goes to the listener with its letter, so the listener
 * tells lifting from sliding by the event itself.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index beside a list: touching or sliding over it reports the letter under the finger.
 */
public class IndexSlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner mListener;

    public IndexSlideBar(Context context) {
        this(context, null);
    }

    public IndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height; for example, 520 px gives 20 px per
        // letter.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // A baseline at three quarters of the slice keeps the text roughly centred in it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 110 on a 520 px bar gives 110/520*26 = 5.5, truncated to row 5, which is
        // F.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped so that a finger dragged above or below the bar still reports A or Z.
        i = Math.max(0, Math.min(LETTERS.length - 1, i));
        if (mListener != null) {
            mListener.onTouchLetterChange(event, LETTERS[i]);
        }
        // Consuming every event keeps the moves and the final up coming to this view.
        return true;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(MotionEvent event, String letter);
    }
}
