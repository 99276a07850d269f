/*
 * Binds MainActivity's views and clicks. The constructor looks up the pager and the history radio
 * button by id, failing at once if a required view is missing, and routes clicks from all four tab
 * buttons to MainActivity.onClick through debouncing listeners. unbind reverses this by clearing
 * the activity's view fields and the listeners, and it may run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as already cleared.
     */
    private MainActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View historyClickView;
    private View homeClickView;
    private View hospitalClickView;
    private View mineClickView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        
        target.mVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mVp'", NoScrollViewPager.class);
        // A single lookup serves both the mHistoryRb field and its click listener. castView fails
        // if the view is not a RadioButton.
        View view = Utils.findRequiredView(source, R.id.main_rb_history, "field 'mHistoryRb' and method 'onClick'");
        target.mHistoryRb = Utils.castView(view, R.id.main_rb_history, "field 'mHistoryRb'", RadioButton.class);
        historyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_rb_home, "method 'onClick'");
        homeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_rb_hospital, "method 'onClick'");
        hospitalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_rb_mine, "method 'onClick'");
        mineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws instead of silently doing nothing, because the fields below are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mVp = null;
        target.mHistoryRb = null;

        historyClickView.setOnClickListener(null);
        historyClickView = null;

        homeClickView.setOnClickListener(null);
        homeClickView = null;

        hospitalClickView.setOnClickListener(null);
        hospitalClickView = null;

        mineClickView.setOnClickListener(null);
        mineClickView = null;
    }
}
