/*
 * Binds the icon, time, title and description views of a MsgCenterAdapter.MsgHolder from its row
 * view and clears them on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MsgCenterAdapter$MsgHolder_ViewBinding implements Unbinder {
  private MsgCenterAdapter.MsgHolder target;

  public MsgCenterAdapter$MsgHolder_ViewBinding(MsgCenterAdapter.MsgHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type.
    target.mMsgIv = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'mMsgIv'", ImageView.class);
    target.mMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mMsgTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgCenterAdapter.MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above detect a repeated unbind.
    this.target = null;

    target.mMsgIv = null;
    target.mMsgTimeTv = null;
    target.mTitleTv = null;
    target.mDescTv = null;
  }
}
