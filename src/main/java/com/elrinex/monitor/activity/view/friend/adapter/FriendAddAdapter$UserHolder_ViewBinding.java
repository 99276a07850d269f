/*
 * Wires the four row views of a FriendAddAdapter.UserHolder from an inflated item view into the
 * holder's fields, and releases them again. The constructor must run before those fields are read,
 * and unbind may be called only once per instance.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendAddAdapter$UserHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is what marks the binding as already
   * released.
   */
  private FriendAddAdapter.UserHolder target;

  public FriendAddAdapter$UserHolder_ViewBinding(FriendAddAdapter.UserHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, with the quoted field text in its message, when
    // source has no view with this id or the view has another type.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mSelectCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FriendAddAdapter.UserHolder target = this.target;
    // A second unbind reaches this throw because the first call cleared target on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mSelectCb = null;
  }
}
