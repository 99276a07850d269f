/*
 * Connects each TextView field of a report row holder to its view in an inflated row, using
 * ButterKnife lookups by resource id, and releases them later. The constructor fills all eleven
 * fields at once. unbind empties them and can run only once per binding object.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class ReportInterpretationAdapter$ReportHolder_ViewBinding implements Unbinder {
  private ReportInterpretationAdapter.ReportHolder target;

  /**
   * source is the row view to search. target keeps a reference here so that unbind knows which
   * holder to clear.
   */
  public ReportInterpretationAdapter$ReportHolder_ViewBinding(
      ReportInterpretationAdapter.ReportHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not a TextView, so
    // the row layout must contain all eleven ids.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_item_duration, "field 'mDurationTv'", TextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'mPayBtn'", TextView.class);
    target.mHrTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_total, "field 'mHrTotalTv'", TextView.class);
    target.mHrRtTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_rt, "field 'mHrRtTv'", TextView.class);
    target.mHrAvgTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_avg, "field 'mHrAvgTv'", TextView.class);
    target.mHrMaxTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_max, "field 'mHrMaxTv'", TextView.class);
    target.mHrMinTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_min, "field 'mHrMinTv'", TextView.class);
    target.mAnalysisTv = Utils.findRequiredViewAsType(source, R.id.tv_item_analysis, "field 'mAnalysisTv'", TextView.class);
    target.mObtainBtn = Utils.findRequiredViewAsType(source, R.id.tv_obtain_btn, "field 'mObtainBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportInterpretationAdapter.ReportHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mDurationTv = null;
    target.mPayBtn = null;
    target.mHrTotalTv = null;
    target.mHrRtTv = null;
    target.mHrAvgTv = null;
    target.mHrMaxTv = null;
    target.mHrMinTv = null;
    target.mAnalysisTv = null;
    target.mObtainBtn = null;
  }
}
