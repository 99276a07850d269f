/*
 * Connects ECGDetailWebActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view under the given root, casts it, assigns it to the
 * target's field, and attaches debouncing listeners to the share and back buttons that both call
 * target.OnClick. unbind reverses this by clearing the fields and listeners, and may run only
 * once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ECGDetailWebActivity_ViewBinding implements Unbinder {
  private ECGDetailWebActivity target;

  /**
   * Kept so unbind can detach the listeners later.
   */
  private View shareBtnView;

  private View backBtnView;

  public ECGDetailWebActivity_ViewBinding(ECGDetailWebActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public ECGDetailWebActivity_ViewBinding(final ECGDetailWebActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the view is missing or has the
    // wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_btn, "field 'mShareBtn' and method 'OnClick'");
    target.mShareBtn = Utils.castView(view, R.id.tv_share_btn, "field 'mShareBtn'", TextView.class);
    shareBtnView = view;
    // The debouncing listener drops clicks that come too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mContentLayout'", FrameLayout.class);
    // The back button gets a listener but no field, because the activity declares none for it.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ECGDetailWebActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTitleTv = null;
    target.mShareBtn = null;
    target.mRefreshLayout = null;
    target.mContentLayout = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
