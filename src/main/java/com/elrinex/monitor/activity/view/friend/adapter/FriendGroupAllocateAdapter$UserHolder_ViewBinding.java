/*
 * Looks up each of the six views of an allocation row by id and stores it in the matching
 * UserHolder field, then clears those fields on unbind so the holder no longer references the
 * row's views.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendGroupAllocateAdapter$UserHolder_ViewBinding implements Unbinder {
  private FriendGroupAllocateAdapter.UserHolder target;

  public FriendGroupAllocateAdapter$UserHolder_ViewBinding(
      FriendGroupAllocateAdapter.UserHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or the view is
    // not of the given class; mAllocateNumEt is read as a plain TextView.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.tv_del_btn, "field 'mDelBtn'", TextView.class);
    target.mAllocateNumEt = Utils.findRequiredViewAsType(source, R.id.et_allocate_num, "field 'mAllocateNumEt'", TextView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.tv_add_btn, "field 'mAddBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendGroupAllocateAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mDelBtn = null;
    target.mAllocateNumEt = null;
    target.mAddBtn = null;
  }
}
