/*
 * Binds the two instruction layouts and the back button of PermissionBgProtectActivity by id, and
 * nulls those fields in unbind so the activity no longer holds its views.
 */
package com.elrinex.monitor.activity.view.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PermissionBgProtectActivity_ViewBinding implements Unbinder {
  private PermissionBgProtectActivity target;

  public PermissionBgProtectActivity_ViewBinding(PermissionBgProtectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionBgProtectActivity_ViewBinding(PermissionBgProtectActivity target, View source) {
    this.target = target;

    target.mXiaomiLayout = Utils.findRequiredViewAsType(source, R.id.ll_xiaomi, "field 'mXiaomiLayout'", LinearLayout.class);
    target.mHuaweiLayout = Utils.findRequiredViewAsType(source, R.id.ll_huawei, "field 'mHuaweiLayout'", LinearLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PermissionBgProtectActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXiaomiLayout = null;
    target.mHuaweiLayout = null;
    target.mBackBtn = null;
  }
}
