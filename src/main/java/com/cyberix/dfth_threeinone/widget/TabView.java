package com.cyberix.dfth_threeinone.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

/**
 * A tab title: the focused tab is drawn in the theme colour, the others in gray; the colour changes over
 * the given time in milliseconds.
 */
public class TabView extends AppCompatTextView {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFocus(boolean focus, int duration) {
        int to = ThreeInOneApplication.getColorRes(focus ? R.color.app_theme_color : R.color.gray);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), getCurrentTextColor(), to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setTextColor((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
