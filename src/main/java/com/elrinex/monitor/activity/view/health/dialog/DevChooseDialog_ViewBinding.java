/*
 * Binds the device-choice dialog's close button and device list fields from its view tree, and
 * unbind nulls them. A second unbind throws because target is already null.
 */
package com.elrinex.monitor.activity.view.health.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DevChooseDialog_ViewBinding implements Unbinder {
  private DevChooseDialog target;

  public DevChooseDialog_ViewBinding(DevChooseDialog target) {
    // This one-argument form looks up views under the dialog window's decor view, so the dialog's
    // layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public DevChooseDialog_ViewBinding(DevChooseDialog target, View source) {
    this.target = target;

    // The lookups are required: a missing id or a mismatched view type makes construction throw.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mDevRv = Utils.findRequiredViewAsType(source, R.id.rv_decive, "field 'mDevRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mDevRv = null;
  }
}
