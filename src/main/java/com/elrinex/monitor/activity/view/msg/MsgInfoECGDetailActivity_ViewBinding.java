/*
 * Connects MsgInfoECGDetailActivity to its layout: the constructor looks up the refresh layout,
 * state layout and list by id, stores them in the activity's fields, and makes the back button
 * call the activity's OnClick. unbind reverses this by nulling those fields and removing the click
 * listener, and it may run only once for each binding.
 */
package com.elrinex.monitor.activity.view.msg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgInfoECGDetailActivity_ViewBinding implements Unbinder {
  private MsgInfoECGDetailActivity target;

  private View backBtnView;

  @UiThread
  public MsgInfoECGDetailActivity_ViewBinding(MsgInfoECGDetailActivity target) {
    // Searches from the window's decor view, so every id looked up below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgInfoECGDetailActivity_ViewBinding(final MsgInfoECGDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous tap has been
    // handled, so rapid taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInfoECGDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mStateLayout = null;
    target.mRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
