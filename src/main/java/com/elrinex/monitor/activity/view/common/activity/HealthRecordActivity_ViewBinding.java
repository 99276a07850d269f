/*
 * Wires the health record screen's back button to the activity's OnClick through a debouncing
 * listener; no view fields are bound. unbind detaches that listener and may run only once,
 * throwing if the binding was already cleared.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthRecordActivity_ViewBinding implements Unbinder {
    private HealthRecordActivity target;

    private View viewBackBtn;

    public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthRecordActivity_ViewBinding(final HealthRecordActivity target, View source) {
        this.target = target;

        View view;
        // The back button must exist in the layout; findRequiredView throws at bind time
        // otherwise.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HealthRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
