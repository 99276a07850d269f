/*
 * Binds the nine views of PermissionRequestActivity by resource id: four switches, three clickable
 * rows and two TextViews. unbind nulls every one of them.
 */
package com.elrinex.monitor.activity.view.permission;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PermissionRequestActivity_ViewBinding implements Unbinder {
  private PermissionRequestActivity target;

  public PermissionRequestActivity_ViewBinding(PermissionRequestActivity target) {
    // Searches the window's decor view, so the content view must be set before this constructor
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionRequestActivity_ViewBinding(PermissionRequestActivity target, View source) {
    this.target = target;

    // The confirm TextView is bound under the field name mNextBtn, so error messages and the
    // activity use that name even though the id is tv_confirm_btn.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.tv_back_btn, "field 'mBackBtn'", TextView.class);
    target.mBleFunctionSc = Utils.findRequiredViewAsType(source, R.id.sc_ble_function, "field 'mBleFunctionSc'", SwitchCompat.class);
    target.mBleSc = Utils.findRequiredViewAsType(source, R.id.sc_permission_ble, "field 'mBleSc'", SwitchCompat.class);
    target.mNotifySc = Utils.findRequiredViewAsType(source, R.id.sc_permission_notify, "field 'mNotifySc'", SwitchCompat.class);
    target.mRunSc = Utils.findRequiredViewAsType(source, R.id.sc_permission_run, "field 'mRunSc'", SwitchCompat.class);
    target.mAutoRunRl = Utils.findRequiredViewAsType(source, R.id.rl_auto_run, "field 'mAutoRunRl'", RelativeLayout.class);
    target.mPowerStrategyRl = Utils.findRequiredViewAsType(source, R.id.rl_power_strategy, "field 'mPowerStrategyRl'", RelativeLayout.class);
    target.mBgProtectRl = Utils.findRequiredViewAsType(source, R.id.rl_bg_protect, "field 'mBgProtectRl'", RelativeLayout.class);
    // Every lookup is required: a layout missing any of these ids throws an exception here naming
    // the field.
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mNextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionRequestActivity target = this.target;
    // unbind works only once. target is cleared first, so a repeated call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mBleFunctionSc = null;
    target.mBleSc = null;
    target.mNotifySc = null;
    target.mRunSc = null;
    target.mAutoRunRl = null;
    target.mPowerStrategyRl = null;
    target.mBgProtectRl = null;
    target.mNextBtn = null;
  }
}
