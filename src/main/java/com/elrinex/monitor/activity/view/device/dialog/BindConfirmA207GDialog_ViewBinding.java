/*
 * Connects the two-slot confirm dialog to its layout. It finds nine text views (title, type, SN,
 * notice, the two user lines and three buttons) and assigns them to the dialog's fields. Each
 * lookup throws if its id is missing or is the wrong view type. No listeners are set here, because
 * the dialog adds them in initClick. unbind nulls every field and fails on a second call.
 */
package com.elrinex.monitor.activity.view.device.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class BindConfirmA207GDialog_ViewBinding implements Unbinder {
  private BindConfirmA207GDialog target;

  /**
   * Every lookup is rooted at the dialog window's decor view, so the dialog's content must already
   * be set.
   */
  public BindConfirmA207GDialog_ViewBinding(BindConfirmA207GDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindConfirmA207GDialog_ViewBinding(BindConfirmA207GDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mDevTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_type,"field 'mDevTypeTv'",TextView.class);
    target.mDevSnTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_sn,"field 'mDevSnTv'",TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_remind_content,"field 'mContentTv'",TextView.class);
    target.mUserATv = Utils.findRequiredViewAsType(source, R.id.tv_user_a,"field 'mUserATv'",TextView.class);
    target.mUserBTv = Utils.findRequiredViewAsType(source, R.id.tv_user_b,"field 'mUserBTv'",TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn,"field 'mCancleBtn'",TextView.class);
    target.mABtn = Utils.findRequiredViewAsType(source, R.id.tv_a_btn,"field 'mABtn'",TextView.class);
    target.mBBtn = Utils.findRequiredViewAsType(source, R.id.tv_b_btn,"field 'mBBtn'",TextView.class);
  }

  @Override
  public void unbind() {
    BindConfirmA207GDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDevTypeTv = null;
    target.mDevSnTv = null;
    target.mContentTv = null;
    target.mUserATv = null;
    target.mUserBTv = null;
    target.mCancleBtn = null;
    target.mABtn = null;
    target.mBBtn = null;
  }
}
