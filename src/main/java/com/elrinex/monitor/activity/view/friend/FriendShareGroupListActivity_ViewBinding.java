/*
 * Binds the title, state layout and list views of FriendShareGroupListActivity under a root view
 * and sends back clicks to its OnClick through a debouncing listener. unbind nulls those fields,
 * detaches the listener and marks the binding as spent, so it may run only once.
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

public class FriendShareGroupListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private FriendShareGroupListActivity target;

  private View ivBackBtnView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public FriendShareGroupListActivity_ViewBinding(FriendShareGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendShareGroupListActivity_ViewBinding(final FriendShareGroupListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mGroupRv = Utils.findRequiredViewAsType(source, R.id.rv_gpurp_list, "field 'mGroupRv'", RecyclerView.class);
    // The back view has no field. It is kept only so that unbind can detach its listener.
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
    FriendShareGroupListActivity target = this.target;
    // A second unbind throws instead of failing on the fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStateLayout = null;
    target.mGroupRv = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
