/*
 * Finds the state layout, application list and history button under the given root and assigns
 * them to FriendApplicationFragment's fields. It throws if any view is missing or of the wrong
 * type. No click listeners are set here, because the fragment attaches its own in initClick.
 * unbind nulls the fields and throws if it is called a second time.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendApplicationFragment_ViewBinding implements Unbinder {
  private FriendApplicationFragment target;

  public FriendApplicationFragment_ViewBinding(FriendApplicationFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mFriendRv = Utils.findRequiredViewAsType(source, R.id.rv_user_friend, "field 'mFriendRv'", RecyclerView.class);
    target.mHistoryBtn = Utils.findRequiredViewAsType(source, R.id.tv_history_btn, "field 'mHistoryBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendApplicationFragment target = this.target;
    // target is cleared below, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mFriendRv = null;
    target.mHistoryBtn = null;
  }
}
