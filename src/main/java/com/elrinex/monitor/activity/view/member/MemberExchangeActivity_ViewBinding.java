/*
 * Connects MemberExchangeActivity to its views. It finds the code field and the back and exchange
 * buttons under a root view, sends both clicks to the activity's OnClick, and undoes all of this
 * in unbind.
 */
package com.elrinex.monitor.activity.view.member;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MemberExchangeActivity_ViewBinding implements Unbinder {
  private MemberExchangeActivity target;

  private View backBtnView;

  private View exchangeBtnView;

  @UiThread
  public MemberExchangeActivity_ViewBinding(MemberExchangeActivity target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberExchangeActivity_ViewBinding(final MemberExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, and the quoted string names
    // the field or method in that error.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_btn, "method 'OnClick'");
    exchangeBtnView = view;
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
    MemberExchangeActivity target = this.target;
    // The first unbind clears target, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEt = null;

    // Clearing the listeners stops the buttons from keeping a reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
