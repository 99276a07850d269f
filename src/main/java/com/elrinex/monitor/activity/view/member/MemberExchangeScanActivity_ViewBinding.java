/*
 * Connects MemberExchangeScanActivity's back and enter buttons to its OnClick and removes those
 * listeners in unbind. No fields are injected, because the activity builds its scanner view in
 * code.
 */
package com.elrinex.monitor.activity.view.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

@UiThread
public class MemberExchangeScanActivity_ViewBinding implements Unbinder {
  private MemberExchangeScanActivity target;

  private View backBtnView;

  private View enterBtnView;

  @UiThread
  public MemberExchangeScanActivity_ViewBinding(MemberExchangeScanActivity target) {
    // When no root is given, the buttons are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberExchangeScanActivity_ViewBinding(final MemberExchangeScanActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent, and the quoted string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // The debouncing listener ignores a click that follows another immediately, so OnClick runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_btn, "method 'OnClick'");
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind clears target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases the buttons' reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
  }
}
