/*
 * Resolves the four view fields of a FriendListAdapter.FriendHolder by id from the row view, and
 * nulls them again on unbind. A lookup throws an exception if its view is missing or of another
 * type.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendListAdapter$FriendHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.FriendHolder target;

  public FriendListAdapter$FriendHolder_ViewBinding(FriendListAdapter.FriendHolder target,
      View source) {
    this.target = target;

    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mUserMemberTagTv = Utils.findRequiredViewAsType(source, R.id.tv_user_member_tag, "field 'mUserMemberTagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListAdapter.FriendHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mUserMemberTagTv = null;
  }
}
