/*
 * Binds the views of the HealthTypeFragment layout onto the fragment's fields and routes clicks on
 * three rows to its onClick. The constructor looks up each view by id in the inflated source and
 * fails on any id the layout lacks. It also keeps the clickable views so that unbind can detach
 * their listeners later. unbind is meant to run once: it nulls every injected field so the
 * fragment holds no stale views, and a second call throws.
 */
package com.elrinex.monitor.activity.view.health.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HealthTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HealthTypeFragment target;

  /**
   * The three clickable rows are held here, apart from the target's fields, because the manual and
   * history rows have no field on the fragment and unbind still needs them to remove their
   * listeners.
   */
  private View viewAutoMeasure;

  private View viewManual;

  private View viewHistory;

  public HealthTypeFragment_ViewBinding(final HealthTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescTv'", TextView.class);
    target.mStyle1Layout = Utils.findRequiredViewAsType(source, R.id.ll_model_style1, "field 'mStyle1Layout'", LinearLayout.class);
    target.mAvgVlaueTv = Utils.findRequiredViewAsType(source, R.id.tv_avg_value, "field 'mAvgVlaueTv'", TextView.class);
    target.mAvgUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_avg_unit, "field 'mAvgUnitTv'", TextView.class);
    target.mTotal1ValueTv = Utils.findRequiredViewAsType(source, R.id.tv_total1_value, "field 'mTotal1ValueTv'", TextView.class);
    target.mStyle2Layout = Utils.findRequiredViewAsType(source, R.id.ll_model_style2, "field 'mStyle2Layout'", LinearLayout.class);
    target.mTotal2ValueTv = Utils.findRequiredViewAsType(source, R.id.tv_total2_value, "field 'mTotal2ValueTv'", TextView.class);
    target.mMaxTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_max_title, "field 'mMaxTitleTv'", TextView.class);
    target.mMaxUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_max_unit, "field 'mMaxUnitTv'", TextView.class);
    target.mMaxValueTv = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'mMaxValueTv'", TextView.class);
    target.mMinTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_min_title, "field 'mMinTitleTv'", TextView.class);
    target.mMinUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_min_unit, "field 'mMinUnitTv'", TextView.class);
    target.mMinValueTv = Utils.findRequiredViewAsType(source, R.id.tv_min_value, "field 'mMinValueTv'", TextView.class);
    // The auto-measure row serves both as a field and as a click source, so it is found once as a
    // plain View and then cast to LinearLayout for the field; a view of another type fails with
    // the given description.
    view = Utils.findRequiredView(source, R.id.rl_health_record_auto, "field 'mAutoMeasureBtn' and method 'onClick'");
    target.mAutoMeasureBtn = Utils.castView(view, R.id.rl_health_record_auto, "field 'mAutoMeasureBtn'", LinearLayout.class);
    viewAutoMeasure = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onClick once. All
    // three rows share the same onClick, so it can tell them apart only by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDevMacTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_mac, "field 'mDevMacTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_health_record_manual, "method 'onClick'");
    viewManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_history, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HealthTypeFragment target = this.target;
    // A second unbind lands here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mStyle1Layout = null;
    target.mAvgVlaueTv = null;
    target.mAvgUnitTv = null;
    target.mTotal1ValueTv = null;
    target.mStyle2Layout = null;
    target.mTotal2ValueTv = null;
    target.mMaxTitleTv = null;
    target.mMaxUnitTv = null;
    target.mMaxValueTv = null;
    target.mMinTitleTv = null;
    target.mMinUnitTv = null;
    target.mMinValueTv = null;
    target.mAutoMeasureBtn = null;
    target.mDevMacTv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewAutoMeasure.setOnClickListener(null);
    viewAutoMeasure = null;
    viewManual.setOnClickListener(null);
    viewManual = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
