/*
 * Attaches the four TextViews of the bind-confirmation dialog by resource id and releases them on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the dialog's
 * content must already be on its window by then.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class BindConfirmRemindDialog_ViewBinding implements Unbinder {
  private BindConfirmRemindDialog target;

  public BindConfirmRemindDialog_ViewBinding(BindConfirmRemindDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindConfirmRemindDialog_ViewBinding(BindConfirmRemindDialog target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_remind_content, "field 'mContentTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    BindConfirmRemindDialog target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mCancleBtn = null;
    target.mConfirmBtn = null;
  }
}
