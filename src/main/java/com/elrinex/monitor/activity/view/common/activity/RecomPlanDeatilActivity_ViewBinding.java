/*
 * Binds RecomPlanDeatilActivity's four text labels by view id and routes clicks on the back and
 * obtain buttons to its OnClick, then undoes all of it in unbind. The two button views are kept in
 * fields only so unbind can detach their listeners.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RecomPlanDeatilActivity_ViewBinding implements Unbinder {
  private RecomPlanDeatilActivity target;

  private View backBtnView;

  private View obtainBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public RecomPlanDeatilActivity_ViewBinding(RecomPlanDeatilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecomPlanDeatilActivity_ViewBinding(final RecomPlanDeatilActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPlanTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'mPlanTitleTv'", TextView.class);
    target.mPlanDescTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_desc, "field 'mPlanDescTv'", TextView.class);
    target.mPlanPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'mPlanPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not start two payment checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_obtian_btn, "method 'OnClick'");
    obtainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecomPlanDeatilActivity target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPlanTitleTv = null;
    target.mPlanDescTv = null;
    target.mPlanPriceTv = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    obtainBtnView.setOnClickListener(null);
    obtainBtnView = null;
  }
}
