/*
 * Binds the eleven views of LoginForgetOrRegisterActivity by id onto its fields and sets them to
 * null on unbind; the activity is held only between the two calls.
 */
package com.elrinex.monitor.activity.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.VerificationCodeView;

public class LoginForgetOrRegisterActivity_ViewBinding implements Unbinder {

    private LoginForgetOrRegisterActivity target;

    /**
     * Takes the decor view as the root, so lookups search the whole window content.
     */
    public LoginForgetOrRegisterActivity_ViewBinding(LoginForgetOrRegisterActivity loginForgetOrRegisterActivity) {
        this(loginForgetOrRegisterActivity, loginForgetOrRegisterActivity.getWindow().getDecorView());
    }

    public LoginForgetOrRegisterActivity_ViewBinding(LoginForgetOrRegisterActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted field name appears in that message.
        target.mBackBtn = Utils.findRequiredViewAsType(view,
                R.id.tv_back_btn, "field 'mBackBtn'", TextView.class);
        target.mResendBtn = Utils.findRequiredViewAsType(view,
                R.id.cv_resend_btn, "field 'mResendBtn'", CardView.class);
        target.mUserPhoneTv = Utils.findRequiredViewAsType(view,
                R.id.tv_user_phone, "field 'mUserPhoneTv'", TextView.class);
        target.mCodeView = Utils.findRequiredViewAsType(view,
                R.id.code_view, "field 'mCodeView'", VerificationCodeView.class);
        target.mCountDownLayout = Utils.findRequiredViewAsType(view,
                R.id.ll_code_countdown, "field 'mCountDownLayout'", LinearLayout.class);
        target.mCountDownTv = Utils.findRequiredViewAsType(view,
                R.id.tv_code_countdown, "field 'mCountDownTv'", TextView.class);
        target.mPwdTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_pwd_title, "field 'mPwdTitleTv'", TextView.class);
        target.mPwdDescTv = Utils.findRequiredViewAsType(view,
                R.id.tv_pwd_desc, "field 'mPwdDescTv'", TextView.class);
        target.mUserPwdEt = Utils.findRequiredViewAsType(view,
                R.id.et_user_pwd, "field 'mUserPwdEt'", EditText.class);
        target.mPwdTipsTv = Utils.findRequiredViewAsType(view,
                R.id.tv_pwd_tip, "field 'mPwdTipsTv'", TextView.class);
        // The layout must contain all eleven ids; one missing id makes the whole binding fail in
        // this constructor.
        target.mRegisterBtn = Utils.findRequiredViewAsType(view,
                R.id.tv_register_btn, "field 'mRegisterBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginForgetOrRegisterActivity target = this.target;

        // Calling unbind twice throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared first, so the check above rejects any later call.
        this.target = null;

        // Setting each field to null drops the activity's references to its views.
        target.mBackBtn = null;
        target.mResendBtn = null;
        target.mUserPhoneTv = null;
        target.mCodeView = null;
        target.mCountDownLayout = null;
        target.mCountDownTv = null;
        target.mPwdTitleTv = null;
        target.mPwdDescTv = null;
        target.mUserPwdEt = null;
        target.mPwdTipsTv = null;
        target.mRegisterBtn = null;
    }
}
