/*
 * Binds the reminder dialog's content text and its two buttons from the window's decor view, and
 * nulls them in unbind. The one-argument constructor searches getWindow().getDecorView().
 * Utils.findRequiredViewAsType fails with the field name if an id is absent or has another type.
 * unbind runs once; a repeat throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MeasureRemindDialog_ViewBinding implements Unbinder {
  private MeasureRemindDialog target;

  @UiThread
  public MeasureRemindDialog_ViewBinding(MeasureRemindDialog target) {
    // The decor view is the lookup root, so the dialog's layout has to be installed first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureRemindDialog_ViewBinding(MeasureRemindDialog target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_remind_content, "field 'mContentTv'", TextView.class);
    // The cancel button is looked up by its id tv_cancle_btn, which must match the layout exactly.
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MeasureRemindDialog target = this.target;
    // The target is nulled on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the dialog holds no view references; click listeners set earlier
    // stay on the views themselves.
    target.mContentTv = null;
    target.mCancleBtn = null;
    target.mConfirmBtn = null;
  }
}
