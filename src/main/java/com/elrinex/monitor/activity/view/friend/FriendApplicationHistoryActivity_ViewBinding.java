/*
 * Binds the back button, state layout and list of FriendApplicationHistoryActivity from its
 * window's decor view, and clears those fields again in unbind.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendApplicationHistoryActivity_ViewBinding implements Unbinder {
  private FriendApplicationHistoryActivity target;

  @UiThread
  public FriendApplicationHistoryActivity_ViewBinding(FriendApplicationHistoryActivity target) {
    // Searches under the decor view, so the activity's layout must be set before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendApplicationHistoryActivity_ViewBinding(FriendApplicationHistoryActivity target,
      View source) {
    this.target = target;

    // These lookups are required: a missing id or a view of another type throws rather than
    // leaving a null field.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mFriendRv = Utils.findRequiredViewAsType(source, R.id.rv_user_friend, "field 'mFriendRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendApplicationHistoryActivity target = this.target;
    // Unbinding twice throws, because the first pass sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached in this binding, so only the fields need clearing.
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mFriendRv = null;
  }
}
