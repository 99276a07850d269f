/*
 * Finds the state layout, friend list and the analyze and PDF share buttons under the given root
 * and assigns them to FriendListFragment's fields. It throws if any view is missing or of the
 * wrong type. No click listeners are attached here, because the fragment sets them itself in
 * initClick. unbind nulls all four fields and can run only once, since a second call finds target
 * already null and throws.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mFriendRv = Utils.findRequiredViewAsType(source, R.id.rv_user_friend, "field 'mFriendRv'", RecyclerView.class);
    target.mAnalyzeShareBtn = Utils.findRequiredViewAsType(source, R.id.tv_analyze_share_btn, "field 'mAnalyzeShareBtn'", TextView.class);
    target.mPdfShareBtnl = Utils.findRequiredViewAsType(source, R.id.tv_pdf_share_btn, "field 'mPdfShareBtnl'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are unbound.
    target.mStateLayout = null;
    target.mFriendRv = null;
    target.mAnalyzeShareBtn = null;
    target.mPdfShareBtnl = null;
  }
}
