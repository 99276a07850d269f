/*
 * Binds RecomPlanHistoryActivity's tab strip, its pager field and its back-button click. Lookups
 * happen in the constructor and cleanup happens in unbind, which may run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecomPlanHistoryActivity_ViewBinding implements Unbinder {
    private RecomPlanHistoryActivity target;

    private View viewBackBtn;

    public RecomPlanHistoryActivity_ViewBinding(RecomPlanHistoryActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public RecomPlanHistoryActivity_ViewBinding(final RecomPlanHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if either view id is missing or has another type.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'mIndicator'", MagicIndicator.class);
        target.mRecordVp = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'mRecordVp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        viewBackBtn = view;
        // Clicks pass through a debouncing listener, which drops rapid repeats, to the activity's
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecomPlanHistoryActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mRecordVp = null;

        // Removing the listener drops the button's reference to the activity.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
