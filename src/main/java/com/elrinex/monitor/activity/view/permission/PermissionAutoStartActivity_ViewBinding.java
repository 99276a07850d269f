/*
 * Binds the four views of PermissionAutoStartActivity by resource id into its package-private
 * fields, and clears them in unbind. The single-argument constructor searches the window's decor
 * view; the two-argument form accepts any root.
 */
package com.elrinex.monitor.activity.view.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PermissionAutoStartActivity_ViewBinding implements Unbinder {
  private PermissionAutoStartActivity target;

  public PermissionAutoStartActivity_ViewBinding(PermissionAutoStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionAutoStartActivity_ViewBinding(PermissionAutoStartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another class, so the layout and these fields must stay in step.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mXiaomiLayout = Utils.findRequiredViewAsType(source, R.id.ll_xiaomi, "field 'mXiaomiLayout'", LinearLayout.class);
    target.mHuaweiSc = Utils.findRequiredViewAsType(source, R.id.sv_huawei, "field 'mHuaweiSc'", ScrollView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionAutoStartActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mXiaomiLayout = null;
    target.mHuaweiSc = null;
    target.mConfirmBtn = null;
  }
}
