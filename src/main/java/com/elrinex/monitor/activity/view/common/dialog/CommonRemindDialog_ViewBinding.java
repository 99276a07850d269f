/*
 * Attaches the title, message and two button TextViews of the reminder dialog by resource id, and
 * nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * dialog content must be set before binding.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class CommonRemindDialog_ViewBinding implements Unbinder {
  private CommonRemindDialog target;

  public CommonRemindDialog_ViewBinding(CommonRemindDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonRemindDialog_ViewBinding(CommonRemindDialog target, View source) {
    this.target = target;

    // A missing id or a match that is not a TextView throws, so the layout must hold all four
    // views.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_remind_content, "field 'mContentTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonRemindDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mCancleBtn = null;
    target.mConfirmBtn = null;
  }
}
