/*
 * Binds the views and click handlers of FriendShareGroupDelActivity. The constructor looks up each
 * required id under a root view, writes the activity's view fields and attaches click listeners to
 * the confirm and back views. Both listeners forward to the activity's OnClick. unbind reverses
 * this: it nulls the fields, detaches the listeners and marks the binding as spent.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendShareGroupDelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private FriendShareGroupDelActivity target;

  private View confirmBtnView;

  private View ivBackBtnView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public FriendShareGroupDelActivity_ViewBinding(FriendShareGroupDelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendShareGroupDelActivity_ViewBinding(final FriendShareGroupDelActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mConfirmBtn' and method 'OnClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mEditRv = Utils.findRequiredViewAsType(source, R.id.rv_group_friend_list, "field 'mEditRv'", RecyclerView.class);
    // The back view has no field, only a listener, so it is kept in ivBackBtnView so that unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendShareGroupDelActivity target = this.target;
    // A second unbind throws instead of failing on the fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mConfirmBtn = null;
    target.mStateLayout = null;
    target.mEditRv = null;

    // Removing the listeners stops the views from holding the anonymous classes that point at the
    // activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
