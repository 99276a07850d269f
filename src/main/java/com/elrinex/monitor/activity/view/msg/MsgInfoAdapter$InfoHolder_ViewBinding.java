/*
 * Looks up the six views of one message-notice row by id and stores them in the InfoHolder's
 * fields; unbind nulls them and throws on a second call.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MsgInfoAdapter$InfoHolder_ViewBinding implements Unbinder {
  private MsgInfoAdapter.InfoHolder target;

  public MsgInfoAdapter$InfoHolder_ViewBinding(MsgInfoAdapter.InfoHolder target, View source) {
    this.target = target;

    target.mDotIv = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mDotIv'", ImageView.class);
    // The view with id iv_user_head is bound as a TextView, so the layout must declare a TextView
    // under that id or the type check fails.
    target.mUserHeadtTv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadtTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTypeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_desc, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgInfoAdapter.InfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.mDotIv = null;
    target.mUserHeadtTv = null;
    target.mUserNameTv = null;
    target.mTypeTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
  }
}
