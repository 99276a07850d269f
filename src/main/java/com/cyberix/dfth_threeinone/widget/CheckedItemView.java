/*
 * A horizontal row that reads android:text from its layout attributes into a left label. The right
 * TextView starts empty; callers fill it through setContentText or reach it with getItemContentTv.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its name (android:text in the layout) on the left, its value on the right.
 */
public class CheckedItemView extends LinearLayout {
    private final TextView mContentTv;

    public CheckedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView nameTv = new TextView(context);
        // An absent attribute gives null text, which leaves the label empty. The array is recycled
        // right after this single read.
        nameTv.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 lets the label take all free space, pushing the value to the
        // right edge.
        addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mContentTv = new TextView(context);
        addView(mContentTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getItemContentTv() {
        return mContentTv;
    }

    public void setContentText(CharSequence text) {
        mContentTv.setText(text);
    }
}
