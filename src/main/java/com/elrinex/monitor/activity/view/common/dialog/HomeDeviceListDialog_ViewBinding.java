/*
 * Fills the device-list dialog's RecyclerView and content layout from the dialog window's decor
 * view, and nulls them in unbind. The one-argument constructor searches
 * getWindow().getDecorView(). Utils.findRequiredViewAsType fails with the field name if an id is
 * missing or mistyped. A second unbind throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class HomeDeviceListDialog_ViewBinding implements Unbinder {
  private HomeDeviceListDialog target;

  @UiThread
  public HomeDeviceListDialog_ViewBinding(HomeDeviceListDialog target) {
    // Uses the decor view as the lookup root, so the dialog's layout must already be installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDeviceListDialog_ViewBinding(HomeDeviceListDialog target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.mWheelRv = Utils.findRequiredViewAsType(source, R.id.rv_user_common, "field 'mWheelRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeDeviceListDialog target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields leaves the dialog with no references to its views.
    target.mContentLayout = null;
    target.mWheelRv = null;
  }
}
