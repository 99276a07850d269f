/*
 * Binds RecomPlanEvaluationActivity's title, state layout, ViewPager and the last and next buttons
 * by view id, and sends back button clicks to its OnClick; unbind clears the fields and that
 * listener again. The last and next buttons get their listeners in the activity's initClick, not
 * here.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class RecomPlanEvaluationActivity_ViewBinding implements Unbinder {
  private RecomPlanEvaluationActivity target;

  private View backBtnView;

  /**
   * Searches the window's decor view, so the layout has to be set before this runs.
   */
  public RecomPlanEvaluationActivity_ViewBinding(RecomPlanEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecomPlanEvaluationActivity_ViewBinding(final RecomPlanEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or belongs to another view type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'mVp'", ViewPager.class);
    target.mLastBtn = Utils.findRequiredViewAsType(source, R.id.tv_last_btn, "field 'mLastBtn'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecomPlanEvaluationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStateLayout = null;
    target.mVp = null;
    target.mLastBtn = null;
    target.mNextBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
