/*
 * Extends the platform picker with a range and unit text read from layout attributes. It adds a
 * listener type that receives this class, an optional click sound on each change, and a
 * visible-row count that scales the minimum height.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.elrinex.monitor.activity.R;

/**
 * 数字滚轮（时、分）：在系统 NumberPicker 上加布局给定的范围（startNumber~endNumber）和单位文字（flagText）、
 * 值变化回调、滚动音效、可见行数；单位文字与数字同一字号、颜色
 */
public class NumberPicker extends android.widget.NumberPicker {
    private Sound mSound;
    private int mRowNumber = 3;

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        setMinValue(a.getInt(R.styleable.NumberPicker_startNumber, 0));
        // The range defaults to 0..59 when the layout sets none.
        setMaxValue(a.getInt(R.styleable.NumberPicker_endNumber, 59));
        String flag = a.getString(R.styleable.NumberPicker_flagText);
        a.recycle();
        // Values are zero-padded to two digits and the unit text is appended; for example, 7 shows
        // as 07 followed by the unit.
        setFormatter(value -> flag == null ? String.format("%02d", value) : String.format("%02d", value) + flag);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // This replaces any earlier listener. The listener must not be null, since it is called on
        // every change.
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The sound plays only when one is set and the view's sound effects are enabled.
            if (mSound != null && isSoundEffectsEnabled()) mSound.playSoundEffect();
            listener.onValueChange(this, oldVal, newVal);
        });
    }

    public void setCurrentNumber(int number) {
        setValue(number);
    }

    public void setSoundEffect(Sound sound) {
        mSound = sound;
    }

    /** 可见行数：按每行高度调整控件高度 */
    public void setRowNumber(int rowNumber) {
        // Row height comes from the current measured height and the current row count. For
        // example, 300 px over 3 rows with 5 rows requested gives 500. Before the first measure
        // pass this is 0.
        setMinimumHeight(getMeasuredHeight() / mRowNumber * rowNumber);
        mRowNumber = rowNumber;
        requestLayout();
    }

    public void setFlagTextSize(float flagTextSize) {
        setTextSize(flagTextSize);
    }

    public void setFlagTextColor(int color) {
        setTextColor(color);
    }

    public void setBackground(int color) {
        setBackground(new ColorDrawable(color));
    }
}
