/*
 * Finds the four text views of a plan history row (title, time, description and detail button) by
 * ID and stores them in the holder when the row is created. Unbinding nulls all four again.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PlanHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private PlanHistoryAdapter.HistoryHolder target;

  public PlanHistoryAdapter$HistoryHolder_ViewBinding(PlanHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that ID or holds a view of another type. The quoted
    // field name appears in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'mDescTv'", TextView.class);
    target.mDetailBtn = Utils.findRequiredViewAsType(source, R.id.tv_detail_btn, "field 'mDetailBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanHistoryAdapter.HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mDescTv = null;
    target.mDetailBtn = null;
  }
}
