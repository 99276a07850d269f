/*
 * Binds the seven views of LoginCodeActivity by id onto its package-visible fields and clears them
 * on unbind; it holds the activity only between these two calls.
 */
package com.elrinex.monitor.activity.view.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.VerificationCodeView;

public class LoginCodeActivity_ViewBinding implements Unbinder {

    private LoginCodeActivity target;

    /**
     * Uses the window's decor view as the lookup root, so each id is searched across the whole
     * window content.
     */
    public LoginCodeActivity_ViewBinding(LoginCodeActivity loginCodeActivity) {
        this(loginCodeActivity, loginCodeActivity.getWindow().getDecorView());
    }

    public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted field name goes into that error message.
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
        target.mLoginBtn = Utils.findRequiredViewAsType(view,
                R.id.tv_login_btn, "field 'mLoginBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginCodeActivity target = this.target;

        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Setting each field to null drops the activity's references to its views after unbinding.
        target.mBackBtn = null;
        target.mResendBtn = null;
        target.mUserPhoneTv = null;
        target.mCodeView = null;
        target.mCountDownLayout = null;
        target.mCountDownTv = null;
        target.mLoginBtn = null;
    }
}
