/*
 * Copies twelve ECGDetailActivity views by id into its fields: the state layout and eleven
 * TextViews. It attaches debouncing listeners to the back button, the chart button and the report
 * card, and all three forward to OnClick. unbind nulls those fields and detaches the listeners,
 * and it may run only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class ECGDetailActivity_ViewBinding implements Unbinder {
  private ECGDetailActivity target;

  private View backButton;

  private View ecgChartButton;

  private View getReportView;

  public ECGDetailActivity_ViewBinding(ECGDetailActivity target) {
    // Lookups search from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ECGDetailActivity_ViewBinding(final ECGDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. Its
    // error message names the quoted field.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mUserSexTv'", TextView.class);
    target.mUserAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mUserAgeTv'", TextView.class);
    target.mHistoryTv = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'mHistoryTv'", TextView.class);
    target.mHabitsTv = Utils.findRequiredViewAsType(source, R.id.tv_user_habits, "field 'mHabitsTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_item_duration, "field 'mDurationTv'", TextView.class);
    target.mHrTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_total, "field 'mHrTotalTv'", TextView.class);
    target.mHrAvgTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_avg, "field 'mHrAvgTv'", TextView.class);
    target.mHrMaxTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_max, "field 'mHrMaxTv'", TextView.class);
    target.mHrMinTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_min, "field 'mHrMinTv'", TextView.class);
    // Each clickable view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ecg_chart_btn, "method 'OnClick'");
    ecgChartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_get_report, "method 'OnClick'");
    getReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ECGDetailActivity target = this.target;
    // Nulling target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the layout's views.
    target.mStateLayout = null;
    target.mUserNameTv = null;
    target.mUserSexTv = null;
    target.mUserAgeTv = null;
    target.mHistoryTv = null;
    target.mHabitsTv = null;
    target.mTimeTv = null;
    target.mDurationTv = null;
    target.mHrTotalTv = null;
    target.mHrAvgTv = null;
    target.mHrMaxTv = null;
    target.mHrMinTv = null;

    // Removing the listeners drops the anonymous instances, each of which captured the activity.
    backButton.setOnClickListener(null);
    backButton = null;
    ecgChartButton.setOnClickListener(null);
    ecgChartButton = null;
    getReportView.setOnClickListener(null);
    getReportView = null;
  }
}
