/*
 * Attaches the agreement checkbox, the agreement label and the two buttons of the
 * account-cancellation dialog by resource id, and releases them on unbind. The one-argument form
 * searches the window's decor view, so the dialog content must already be set.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class CancelAccountDialog_ViewBinding implements Unbinder {
  private CancelAccountDialog target;

  public CancelAccountDialog_ViewBinding(CancelAccountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountDialog_ViewBinding(CancelAccountDialog target,
      View source) {
    this.target = target;

    // This lookup requires a CheckBox and the other three require TextViews. A missing id or a
    // wrong type throws.
    target.mUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
    target.mUserAgreeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelAccountDialog target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreeCb = null;
    target.mUserAgreeTv = null;
    target.mCancleBtn = null;
    target.mConfirmBtn = null;
  }
}
