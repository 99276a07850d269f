/*
 * Fills the five view fields of a FriendApplicationHistoryAdapter.ApplicationHolder (avatar, name,
 * state, update time and confirm button) from an inflated row, and unbind sets them back to null.
 * The fields are usable only after construction and before unbind, and unbind may run only once.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendApplicationHistoryAdapter$ApplicationHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; when it is null, a second unbind is blocked.
   */
  private FriendApplicationHistoryAdapter.ApplicationHolder target;

  public FriendApplicationHistoryAdapter$ApplicationHolder_ViewBinding(
      FriendApplicationHistoryAdapter.ApplicationHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field text, if source lacks the id or holds a view of
    // another type there.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'mStateTv'", TextView.class);
    // The row layout must contain tv_update_time, or construction fails here.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTimeTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendApplicationHistoryAdapter.ApplicationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mStateTv = null;
    target.mTimeTv = null;
    target.mConfirmBtn = null;
  }
}
