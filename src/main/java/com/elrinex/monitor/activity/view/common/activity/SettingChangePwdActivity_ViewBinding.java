/*
 * Binds SettingChangePwdActivity to its view tree. Four views are stored into the activity's
 * fields, and three click targets (get-code, back and confirm) forward to the activity's OnClick
 * through debouncing listeners. The click targets are also held here so unbind can detach their
 * listeners and null every field, which it may do only once.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class SettingChangePwdActivity_ViewBinding implements Unbinder {
  private SettingChangePwdActivity target;

  private View getCodeView;

  private View backBtnView;

  private View confirmBtnView;

  public SettingChangePwdActivity_ViewBinding(SettingChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingChangePwdActivity_ViewBinding(final SettingChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneTv'", TextView.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'mVerifyCodeEt'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once as a plain View
    // and then cast; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mGetCodeBtn' and method 'OnClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.tv_get_code, "field 'mGetCodeBtn'", TextView.class);
    // Kept apart from target.mGetCodeBtn because unbind nulls the activity field but still needs
    // this reference to remove the listener.
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mUserPwdEt = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'mUserPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    SettingChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mVerifyCodeEt = null;
    target.mGetCodeBtn = null;
    target.mUserPwdEt = null;

    // Removing each listener drops the activity reference it captured, so the views no longer keep
    // the activity reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
