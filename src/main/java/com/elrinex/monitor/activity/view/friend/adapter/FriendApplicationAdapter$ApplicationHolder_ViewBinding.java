/*
 * Looks up the avatar, name, state and confirm-button views of a
 * FriendApplicationAdapter.ApplicationHolder in an inflated row and stores them in its fields;
 * unbind drops them again. Construction must come before any use of those fields, and unbind works
 * only once.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendApplicationAdapter$ApplicationHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected and rejected.
   */
  private FriendApplicationAdapter.ApplicationHolder target;

  public FriendApplicationAdapter$ApplicationHolder_ViewBinding(FriendApplicationAdapter.ApplicationHolder target,
      View source) {
    this.target = target;

    // Throws, with the quoted field text in the message, if source lacks this id or the view found
    // has a different type.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'mStateTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendApplicationAdapter.ApplicationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mStateTv = null;
    target.mConfirmBtn = null;
  }
}
