/*
 * Binds the back button, both instruction ScrollViews and the confirm TextView of
 * PermissionPowerStrategyActivity by resource id, and releases them in unbind.
 */
package com.elrinex.monitor.activity.view.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PermissionPowerStrategyActivity_ViewBinding implements Unbinder {
  private PermissionPowerStrategyActivity target;

  public PermissionPowerStrategyActivity_ViewBinding(PermissionPowerStrategyActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root, so the lookups
    // search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionPowerStrategyActivity_ViewBinding(PermissionPowerStrategyActivity target,
      View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    // The description string passed with each id appears in the exception if the view is missing
    // or not of the given class.
    target.mXiaomiSc = Utils.findRequiredViewAsType(source, R.id.sv_xiaomi, "field 'mXiaomiSc'", ScrollView.class);
    target.mHuaweiSc = Utils.findRequiredViewAsType(source, R.id.sv_huawei, "field 'mHuaweiSc'", ScrollView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionPowerStrategyActivity target = this.target;
    // A cleared binding rejects further unbind calls instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mXiaomiSc = null;
    target.mHuaweiSc = null;
    target.mConfirmBtn = null;
  }
}
