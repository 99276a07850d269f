/*
 * Finds the region name, user name and confirm button views of a region row and assigns them to a
 * RegionHolder, failing with a field-named error when a view is missing or of the wrong type;
 * unbind clears them again.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class RegionAdapter$RegionHolder_ViewBinding implements Unbinder {
  private RegionAdapter.RegionHolder target;

  public RegionAdapter$RegionHolder_ViewBinding(RegionAdapter.RegionHolder target, View source) {
    this.target = target;

    target.mRegionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'mRegionNameTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionAdapter.RegionHolder target = this.target;
    // A second unbind throws, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionNameTv = null;
    target.mUserNameTv = null;
    target.mConfirmBtn = null;
  }
}
