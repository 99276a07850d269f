/*
 * Single-line text that scrolls as a marquee without ever taking focus.
 */
package com.cyberix.dfth_threeinone.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行横向滚动（跑马灯）的提示文字，不需获得焦点即可滚动。
 */
public class HorizitalScrollTextView extends TextView {

    public HorizitalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs the marquee only for a focused view, so reporting focus keeps it
        // scrolling.
        return true;
    }
}
