/*
 * Binds the avatar, name, phone and checkbox views of a FriendDelAdapter.UserHolder from an
 * inflated row into its fields, and unbind releases them. The fields are valid from construction
 * until unbind, which can run only once.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendDelAdapter$UserHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; finding null here makes a repeated unbind throw.
   */
  private FriendDelAdapter.UserHolder target;

  public FriendDelAdapter$UserHolder_ViewBinding(FriendDelAdapter.UserHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field text, if source has no view with this id or the view has
    // another type.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mSelectCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FriendDelAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mSelectCb = null;
  }
}
