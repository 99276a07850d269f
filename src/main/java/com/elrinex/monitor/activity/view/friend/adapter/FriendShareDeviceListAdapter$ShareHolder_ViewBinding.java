/*
 * Resolves the cover image, name text and share switch of a
 * FriendShareDeviceListAdapter.ShareHolder by id from its row view, and nulls them again on
 * unbind. A lookup throws if its id is missing or of another type.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendShareDeviceListAdapter$ShareHolder_ViewBinding implements Unbinder {
  private FriendShareDeviceListAdapter.ShareHolder target;

  public FriendShareDeviceListAdapter$ShareHolder_ViewBinding(
      FriendShareDeviceListAdapter.ShareHolder target, View source) {
    this.target = target;

    target.mDeviceCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_device_cover, "field 'mDeviceCoverIv'", ImageView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDeviceNameTv'", TextView.class);
    target.mShareSc = Utils.findRequiredViewAsType(source, R.id.sc_share_data, "field 'mShareSc'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    FriendShareDeviceListAdapter.ShareHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceCoverIv = null;
    target.mDeviceNameTv = null;
    target.mShareSc = null;
  }
}
