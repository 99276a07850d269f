package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

/**
 * Text that alternates between black and red every 300 ms for as long as it keeps being drawn.
 */
public class ReConnectTextView extends TextView {
    private int COLOR_1;
    private int COLOR_2;
    private boolean change = false;
    private boolean pending = false;

    public ReConnectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        COLOR_1 = ThreeInOneApplication.getColorRes(R.color.google_black);
        COLOR_2 = ThreeInOneApplication.getColorRes(R.color.google_red);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw schedules the next color change unless one is already pending, and
        // setTextColor redraws the view, so the
        // cycle keeps repeating.
        changeColor();
    }

    // Alternates the text color after a short delay, producing a blinking effect
    private void changeColor() {
        if (pending) {
            return;
        }
        pending = true;
        DispatchUtils.performMainThreadDelay(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                int color;
                // change starts false, so the first switch is to COLOR_2 (red).
                if (change) {
                    color = COLOR_1;
                } else {
                    color = COLOR_2;
                }
                change = !change;
                pending = false;
                setTextColor(color);
            }
        }, 300L);
    }
}
