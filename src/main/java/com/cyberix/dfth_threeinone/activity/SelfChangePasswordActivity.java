/*
 * Lets the default user change their password. onClick checks the three fields in a fixed order
 * and shows a toast for the first rule that fails. Once every check passes, it sends an
 * asynchronous change request. Success shows a toast and closes the screen; failure passes the
 * server message to TranslateManager for display.
 */
package com.cyberix.dfth_threeinone.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;

public class SelfChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOldPassWordEt;
    private EditText mNewPassWordEt;
    private EditText mNewPassWordAgainEt;
    private TextView mChangeConfirm;
    /**
     * Taken from UserManager once, in the constructor, and kept for the activity's lifetime.
     */
    private final DfthUser mUser;

    public SelfChangePasswordActivity() {
        mTitleNameRes = R.string.change_password;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
        mUser = UserManager.getInstance().getDefaultUser();
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_self_changepassword, null);
        mOldPassWordEt = view.findViewById(R.id.old_text_et);
        mNewPassWordEt = view.findViewById(R.id.new_text_et);
        mNewPassWordAgainEt = view.findViewById(R.id.new_again_text_et);
        mChangeConfirm = view.findViewById(R.id.change_confirm);
        mChangeConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_confirm:
                // The trimmed values are used only for the checks below.
                String oldText = mOldPassWordEt.getText().toString().trim();
                String newText = mNewPassWordEt.getText().toString().trim();
                String newAgainText = mNewPassWordAgainEt.getText().toString().trim();

                // The checks run in order and stop at the first failure; for example, old "abc"
                // with new "abcde" twice passes the empty checks and stops at the length rule.
                if (TextUtils.isEmpty(oldText)) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.enter_old_password);
                } else if (TextUtils.isEmpty(newText)) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.enter_new_password);
                } else if (TextUtils.isEmpty(newAgainText)) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.enter_new_password);
                } else if (newText.length() < 6 || newAgainText.length() < 6) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.please_enter_digits_letters);
                } else if (!newText.equals(newAgainText)) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.the_password_entered_twice_is_consistent);
                } else if (oldText.equals(newText) && oldText.equals(newAgainText)) {
                    ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.new_password_cannot_be_the_same_as_the_original_password);
                } else {
                    // Sends the user id with the old and new field text; the outcome arrives in
                    // the callback below.
                    DfthSDKManager.getManager().getDfthService().resetOldPassword(mUser.getUserId(),
                            mOldPassWordEt.getText().toString(), mNewPassWordEt.getText().toString())
                            .asyncExecute(new DfthServiceCallBack<Void>() {
                                @Override
                                public void onResponse(DfthServiceResult<Void> result) {
                                    // A zero result means the change took effect, so the screen
                                    // closes. Any other result shows the server message through
                                    // TranslateManager.
                                    if (result.mResult == 0) {
                                        ToastUtils.showShort(SelfChangePasswordActivity.this, R.string.password_reset_complete);
                                        finish();
                                    } else {
                                        TranslateManager.toastTranslateResult(result.mMessage, SelfChangePasswordActivity.this);
                                    }
                                }
                            });
                }
                break;
        }
    }
}
