/*
 * Connects LoginPwdActivity's annotated view fields and its OnClick handler to the views of the
 * activity window. The constructor fills the five view fields and routes clicks on both buttons to
 * OnClick. unbind undoes all of this exactly once, after which the activity's view fields are
 * null.
 */
package com.elrinex.monitor.activity.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class LoginPwdActivity_ViewBinding implements Unbinder {

    private LoginPwdActivity target;
    private View backBtnView;
    private View loginBtnView;

    /**
     * Uses the window's decor view as the root, so every id is looked up across the whole activity
     * layout.
     */
    public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPwdActivity_ViewBinding(LoginPwdActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitleLayout'", LinearLayout.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'mPwdEt'", EditText.class);
        target.mUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
        target.mUserAgreeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'OnClick'");
        backBtnView = view;
        // ButterKnife's debouncing listener drops further clicks until the next frame, so a quick
        // double tap dispatches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'OnClick'");
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPwdActivity target = this.target;
        // A second call to unbind throws instead of running again on already cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.mPhoneEt = null;
        target.mPwdEt = null;
        target.mUserAgreeCb = null;
        target.mUserAgreeTv = null;

        // Listeners are removed as well as fields nulled, so the two button views stop referencing
        // the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
