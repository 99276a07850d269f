/*
 * Connects the yes/no bind dialog to its layout by finding its title, message, cancel and confirm
 * text views and assigning them to the dialog's fields. A missing id or wrong view type makes the
 * lookup throw. The dialog sets its own click listeners, so none are added here. unbind nulls the
 * four fields and throws if called again.
 */
package com.elrinex.monitor.activity.view.device.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class BindConfirmRemindDialog_ViewBinding implements Unbinder {
  private BindConfirmRemindDialog target;

  public BindConfirmRemindDialog_ViewBinding(BindConfirmRemindDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BindConfirmRemindDialog_ViewBinding(BindConfirmRemindDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_remind_content,"field 'mContentTv'",TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn,"field 'mCancleBtn'",TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn,"field 'mConfirmBtn'",TextView.class);
  }

  @Override
  public void unbind() {
    BindConfirmRemindDialog target = this.target;
    // A null target means unbind already ran, so the second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mCancleBtn = null;
    target.mConfirmBtn = null;
  }
}
