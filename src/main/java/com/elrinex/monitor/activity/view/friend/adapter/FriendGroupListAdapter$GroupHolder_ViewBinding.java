/*
 * Looks up the five views of a group-list row by id and stores each in its GroupHolder field;
 * unbind nulls them so the holder stops referencing the row.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendGroupListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private FriendGroupListAdapter.GroupHolder target;

  public FriendGroupListAdapter$GroupHolder_ViewBinding(FriendGroupListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or the view is
    // of another class.
    target.mGroupCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_group_cover, "field 'mGroupCoverIv'", ImageView.class);
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupNameTv'", TextView.class);
    target.mGroupPersionTv = Utils.findRequiredViewAsType(source, R.id.tv_group_persion, "field 'mGroupPersionTv'", TextView.class);
    target.mAllocateTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_allocate_title, "field 'mAllocateTitleTv'", TextView.class);
    target.mGroupTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_group_times, "field 'mGroupTimesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendGroupListAdapter.GroupHolder target = this.target;
    // Calling unbind a second time fails here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupCoverIv = null;
    target.mGroupNameTv = null;
    target.mGroupPersionTv = null;
    target.mAllocateTitleTv = null;
    target.mGroupTimesTv = null;
  }
}
