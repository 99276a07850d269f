/*
 * Looks up the six views of a conversation row inside the given row view and stores them in the
 * matching ConversationHolder fields, then clears those fields again on unbind. Each lookup fails
 * with an error naming the field when the id is absent or the view is not of the requested type.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class ConversationAdapter$ConversationHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.ConversationHolder target;

  public ConversationAdapter$ConversationHolder_ViewBinding(ConversationAdapter.ConversationHolder target,
      View source) {
    this.target = target;

    target.mUserHeadtTv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadtTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mMsgTimeTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_desc, "field 'mDescTv'", TextView.class);
    target.mReplayLayout = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'mReplayLayout'", LinearLayout.class);
    target.mReplayNameTv = Utils.findRequiredViewAsType(source, R.id.tv_replay_name, "field 'mReplayNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.ConversationHolder target = this.target;
    // Unbind works only once: the target is nulled before its fields are cleared, so a second call
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadtTv = null;
    target.mUserNameTv = null;
    target.mMsgTimeTv = null;
    target.mDescTv = null;
    target.mReplayLayout = null;
    target.mReplayNameTv = null;
  }
}
