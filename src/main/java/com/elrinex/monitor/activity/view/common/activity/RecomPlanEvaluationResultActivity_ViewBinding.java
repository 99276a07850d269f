/*
 * Binds RecomPlanEvaluationResultActivity's views and its back-button click in the ButterKnife
 * pattern. The constructor looks up the state layout, title and recommendation text views in the
 * source view, stores them in the activity's fields, and wires the back button to the activity's
 * OnClick. unbind clears those fields and the listener, and it may run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class RecomPlanEvaluationResultActivity_ViewBinding implements Unbinder {
    private RecomPlanEvaluationResultActivity target;

    private View viewBackBtn;

    public RecomPlanEvaluationResultActivity_ViewBinding(RecomPlanEvaluationResultActivity target) {
        // With no explicit source, views are looked up under the window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecomPlanEvaluationResultActivity_ViewBinding(final RecomPlanEvaluationResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or of another type, naming the field
        // in the message.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'mTitleTv'", TextView.class);
        target.mRecomTv = Utils.findRequiredViewAsType(source, R.id.tv_recom, "field 'mRecomTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        viewBackBtn = view;
        // The debouncing listener drops clicks that arrive in quick succession before it calls
        // target.OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecomPlanEvaluationResultActivity target = this.target;
        // target doubles as the bound flag, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateLayout = null;
        target.mTitleTv = null;
        target.mRecomTv = null;

        // Removing the listener stops the button from holding a reference back to the activity.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
