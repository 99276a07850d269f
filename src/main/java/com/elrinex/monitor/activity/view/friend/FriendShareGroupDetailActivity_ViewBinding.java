/*
 * Binds the views and click handlers of FriendShareGroupDetailActivity. The constructor looks up
 * each required id under a root view and writes seven view fields on the activity. It also
 * attaches debouncing click listeners to the allocate, back, add and delete views, and all four
 * forward to the activity's single OnClick, which tells them apart by view id. unbind nulls the
 * fields, detaches every listener and marks the binding as spent, so it may run only once.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendShareGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private FriendShareGroupDetailActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View allocateBtnView;

  private View ivBackBtnView;

  private View addBtnView;

  private View delBtnView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public FriendShareGroupDetailActivity_ViewBinding(FriendShareGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendShareGroupDetailActivity_ViewBinding(final FriendShareGroupDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The allocate view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_allocate_btn, "field 'mAllocateBtn' and method 'OnClick'");
    target.mAllocateBtn = Utils.castView(view, R.id.tv_allocate_btn, "field 'mAllocateBtn'", TextView.class);
    allocateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each required lookup throws if the id is missing from the layout, so a layout without one of
    // these views fails here at bind time.
    target.mAllocateTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_allocate_title, "field 'mAllocateTitleTv'", TextView.class);
    target.mUsageTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_usage_times, "field 'mUsageTimesTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mGroupRv = Utils.findRequiredViewAsType(source, R.id.rv_gpurp_list, "field 'mGroupRv'", RecyclerView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mEditLayout'", LinearLayout.class);
    // The back, add and delete views have no fields. They are only wired to OnClick.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_btn, "method 'OnClick'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_btn, "method 'OnClick'");
    delBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendShareGroupDetailActivity target = this.target;
    // A second unbind throws instead of failing on the fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAllocateBtn = null;
    target.mAllocateTitleTv = null;
    target.mUsageTimesTv = null;
    target.mStateLayout = null;
    target.mGroupRv = null;
    target.mEditLayout = null;

    // Detaching each listener drops the link from the views back to the activity.
    allocateBtnView.setOnClickListener(null);
    allocateBtnView = null;
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    delBtnView.setOnClickListener(null);
    delBtnView = null;
  }
}
