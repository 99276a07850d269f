/*
 * Looks up the four views of one message-centre row by id and stores them in the MsgHolder's
 * fields; unbind clears them again and throws if it is called twice.
 */
package com.elrinex.monitor.activity.view.msg;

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

    // Each lookup throws, naming the field, if the row layout lacks that id, so these ids must
    // stay in step with item_msg_center.
    target.mMsgIv = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'mMsgIv'", ImageView.class);
    target.mMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mMsgTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgCenterAdapter.MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgIv = null;
    target.mMsgTimeTv = null;
    target.mTitleTv = null;
    target.mDescTv = null;
  }
}
