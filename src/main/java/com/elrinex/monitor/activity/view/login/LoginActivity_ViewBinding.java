/*
 * Connects LoginActivity to its layout: required views are found in the source view and stored in
 * the activity's fields. Six views get click listeners that all forward to the single OnClick
 * method, which switches on the view id. Each clickable view is also kept in its own field here so
 * unbind can remove its listener. unbind nulls every field and listener, and throws if called a
 * second time.
 */
package com.elrinex.monitor.activity.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View getCodeClickView;
  private View modeChangeClickView;

  private View loginClickView;
  private View forgotClickView;
  private View codeLoginClickView;
  private View registerClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'mVerifyCodeEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click method. The description names both, so a
    // missing id reports which binding failed, and castView then checks the view type.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mGetCodeBtn' and method 'OnClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.tv_get_code, "field 'mGetCodeBtn'", TextView.class);
    getCodeClickView = view;
    // ButterKnife's debouncing drops a click that follows another too quickly, so a double tap
    // does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_mode_change, "field 'mModeChangeBtn' and method 'OnClick'");
    target.mModeChangeBtn = Utils.castView(view, R.id.tv_login_mode_change, "field 'mModeChangeBtn'", TextView.class);
    modeChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The agreement box and text get fields only. Taps on the text are handled by its clickable
    // spans in the activity.
    target.mUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
    target.mUserAgreeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);
    // From here on the views are bound for clicks only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'OnClick'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_btn, "method 'OnClick'");
    forgotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login_btn, "method 'OnClick'");
    codeLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_btn, "method 'OnClick'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mVerifyCodeEt = null;
    target.mGetCodeBtn = null;
    target.mModeChangeBtn = null;
    target.mUserAgreeCb = null;
    target.mUserAgreeTv = null;

    // Removing each listener drops the anonymous object that holds target, so the views no longer
    // keep the activity reachable.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    modeChangeClickView.setOnClickListener(null);
    modeChangeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    forgotClickView.setOnClickListener(null);
    forgotClickView = null;
    codeLoginClickView.setOnClickListener(null);
    codeLoginClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
