/*
 * Looks up the six views of LoginFnTypeEntrActivity by id into its fields and sets them to null on
 * unbind, holding the activity only in between.
 */
package com.elrinex.monitor.activity.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class LoginFnTypeEntrActivity_ViewBinding implements Unbinder {

    private LoginFnTypeEntrActivity target;

    /**
     * The decor view is the lookup root, covering the whole window content.
     */
    public LoginFnTypeEntrActivity_ViewBinding(LoginFnTypeEntrActivity loginFnTypeEntrActivity) {
        this(loginFnTypeEntrActivity, loginFnTypeEntrActivity.getWindow().getDecorView());
    }

    public LoginFnTypeEntrActivity_ViewBinding(LoginFnTypeEntrActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the expected class, and names
        // the field in the message.
        target.mBackBtn = Utils.findRequiredViewAsType(view,
                R.id.tv_back_btn, "field 'mBackBtn'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(view,
                R.id.et_user_phone, "field 'mPhoneEt'", EditText.class);
        target.mUserAgreeCb = Utils.findRequiredViewAsType(view,
                R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
        target.mUserAgreeTv = Utils.findRequiredViewAsType(view,
                R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(view,
                R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginFnTypeEntrActivity target = this.target;

        // Unbinding twice throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.mBackBtn = null;
        target.mTitleTv = null;
        target.mPhoneEt = null;
        target.mUserAgreeCb = null;
        target.mUserAgreeTv = null;
        target.mNextBtn = null;
    }
}
