/*
 * Covers the children of a frame layout with a single generated state view. Each show call first
 * removes any earlier state view and hides the existing children. It then adds a fresh, centred,
 * vertical LinearLayout on top that fills the frame, and puts a spinner or texts into it.
 * showFinish removes that view and makes every child visible again. mStateView tracks the one
 * state view that exists at a time.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Wraps a page's content and lays a loading, empty or error state over it; while a state shows,
 * the content is hidden. showFinish shows the content again. Tapping the error state calls the
 * reloading listener.
 */
public class MyStateLayout extends FrameLayout {

    /**
     * Holds the current state view, or null while the content shows; it is a child of this layout
     * only while it is non-null.
     */
    private LinearLayout mStateView;
    private OnReloadingListener mListener;

    public MyStateLayout(Context context) {
        this(context, null);
    }

    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        LinearLayout state = state(null);
        // Index 0 puts the spinner above the text that addText appends next.
        state.addView(new ProgressBar(getContext()), 0);
        addText(state, "加载中...");
    }

    public void showEmpty(@DrawableRes int resId, String text) {
        // The drawable sits above the text; a resId of 0 shows the text alone.
        addText(state(null), text).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void showError(String msg) {
        // The listener is read when the tap happens, so a listener set after showError still
        // receives it; the loading and empty states pass no click handler.
        LinearLayout state = state(v -> {
            if (mListener != null) {
                mListener.onReloading();
            }
        });
        addText(state, msg);
        addText(state, "点击重试");
    }

    public void showFinish() {
        // Also works when no state is showing, because removeState then does nothing.
        removeState();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mListener = listener;
    }

    private LinearLayout state(OnClickListener click) {
        removeState();
        // hidden but still measured, so the content builds its pages while a state shows
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        mStateView = new LinearLayout(getContext());
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setOnClickListener(click);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return mStateView;
    }

    private TextView addText(LinearLayout state, String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setText(text);
        state.addView(tv);
        return tv;
    }

    private void removeState() {
        if (mStateView != null) {
            removeView(mStateView);
            mStateView = null;
        }
    }

    public interface OnReloadingListener {
        void onReloading();
    }
}
