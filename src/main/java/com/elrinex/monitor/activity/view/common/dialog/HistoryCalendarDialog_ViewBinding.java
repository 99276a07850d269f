/*
 * Fills the dialog's view fields by looking up each id in the dialog window's decor view, and
 * clears them again in unbind. The one-argument constructor delegates to the two-argument one with
 * getWindow().getDecorView() as the search root. Each lookup uses Utils.findRequiredViewAsType,
 * which fails with a message naming the field if the id is absent or has the wrong type. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.necer.calendar.MonthCalendar;

public class HistoryCalendarDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HistoryCalendarDialog target;

  @UiThread
  public HistoryCalendarDialog_ViewBinding(HistoryCalendarDialog target) {
    // The decor view is the root searched for every id, so the dialog's layout must already be in
    // its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCalendarDialog_ViewBinding(HistoryCalendarDialog target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mCancleBtn'", TextView.class);
    target.mCurrentDateTv = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mCurrentDateTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    target.mCurrentMonthTv = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'mCurrentMonthTv'", TextView.class);
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'mCalendar'", MonthCalendar.class);
  }

  @Override
  public void unbind() {
    HistoryCalendarDialog target = this.target;
    // Guards against a second unbind, after which the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views; code touching them after
    // unbind sees null.
    target.mContentLayout = null;
    target.mCancleBtn = null;
    target.mCurrentDateTv = null;
    target.mConfirmBtn = null;
    target.mCurrentMonthTv = null;
    target.mCalendar = null;
  }
}
