/*
 * Binds a device-list row holder to its row view. It fills the cover image and name fields, and
 * unbind clears them. unbind may run only once, since it nulls target and a second call throws.
 */
package com.elrinex.monitor.activity.view.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class DevChooseAdapter$DevHolder_ViewBinding implements Unbinder {
  private DevChooseAdapter.DevHolder target;

  public DevChooseAdapter$DevHolder_ViewBinding(DevChooseAdapter.DevHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout without these ids makes construction throw.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_device_cover, "field 'mCoverIv'", ImageView.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDevNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DevChooseAdapter.DevHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mDevNameTv = null;
  }
}
