/*
 * Looks up the seven views of a group-detail row by id, including the background layout and the
 * removed label, and stores each in its UserHolder field; unbind clears them all again.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendGroupDetailAdapter$UserHolder_ViewBinding implements Unbinder {
  private FriendGroupDetailAdapter.UserHolder target;

  public FriendGroupDetailAdapter$UserHolder_ViewBinding(
      FriendGroupDetailAdapter.UserHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the row or the view
    // is not of the stated class.
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mBgLayout'", LinearLayout.class);
    target.mRemovedTv = Utils.findRequiredViewAsType(source, R.id.tv_has_removed, "field 'mRemovedTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mUpdateTv = Utils.findRequiredViewAsType(source, R.id.tv_user_update, "field 'mUpdateTv'", TextView.class);
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_group_times, "field 'mTimesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendGroupDetailAdapter.UserHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mRemovedTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mUpdateTv = null;
    target.mTimesTv = null;
  }
}
