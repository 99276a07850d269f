/*
 * Password sign-in screen: the user enters a phone number and password and must tick the agreement
 * box, and the login request then goes to the LoginPresenter that bindPresenter creates. The
 * presenter answers through the LoginContract.View callbacks. onLoginSuccess routes by account
 * type, and onConfirmLogOff asks before restoring an account that is pending deletion. setAgree
 * turns two ranges of the agreement text into links to the agreement and privacy screens. Repeated
 * taps on the title bar trigger a shortcut whose target depends only on values already stored in
 * shared preferences.
 */
package com.elrinex.monitor.activity.view.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.presenter.LoginPresenter;
import com.elrinex.monitor.activity.presenter.contract.LoginContract;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

public class LoginPwdActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_user_pwd)
    EditText mPwdEt;
    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;
    @BindView(R.id.ll_title)
    LinearLayout mTitleLayout;

    private LoginActivity.CodeCountDown mCodeCd;
    /**
     * Counts the title-bar taps that FastClickUtils.isFastClick() accepted, and is reset to 0 once
     * it reaches 4.
     */
    private int mFastClick = 0;

    /**
     * Starts this screen on top of the given activity and leaves the caller running.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginPwdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected LoginContract.Presenter bindPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Dark status-bar text on a transparent bar, so the layout's own background shows behind
        // the bar.
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.transparent);
        setAgree();
        mTitleLayout.setOnClickListener(v -> {
            LogUtils.i("mTitleLayout setOnClickListener:" + mFastClick);
            if (FastClickUtils.isFastClick()) {
                mFastClick++;
                // On the fourth counted tap the target comes from saved preferences. With no
                // userId saved (the default "-1") it is the other LoginActivity. A saved user
                // without the complateSelfInfo flag goes to BootSetupActivity, and any other saved
                // user goes to MainActivity.
                if (mFastClick == 4) {
                    if (!SharePreferenceUtils.get(ThreeInOneApplication.getInstance(), "userId", "-1").equals("-1")) {
                        if (!SharePreferenceUtils.get(ThreeInOneApplication.getInstance(), "complateSelfInfo", "unComplateSelfInfo").equals("complateSelfInfo")) {
                            ActivitySkipUtils.skipAnotherActivity(this, BootSetupActivity.class);
                        } else {
                            ActivitySkipUtils.skipAnotherActivity(this, MainActivity.class);
                        }
                    } else {
                        ActivitySkipUtils.skipAnotherActivity(this, com.cyberix.dfth_threeinone.activity.LoginActivity.class);
                    }
                    // Taps that isFastClick() rejects leave the counter unchanged, and after this
                    // reset four more counted taps are needed to trigger it again.
                    mFastClick = 0;
                }
            }
        });
    }

    @OnClick({R.id.tv_back_btn, R.id.tv_login_btn})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_btn:
                // Returns to LoginActivity and finishes this screen so it does not stay on the
                // back stack.
                LoginActivity.showActivity(this);
                finish();
                break;
            case R.id.tv_login_btn:
                // Nothing is sent until the agreement box is ticked, and the toast is the only
                // feedback.
                if (!mUserAgreeCb.isChecked()) {
                    ToastUtils.showLong("\u8bf7\u5148\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
                    return;
                }
                String phone = mPhoneEt.getText().toString();
                String pwd = mPwdEt.getText().toString();
                // The same empty third argument is passed to requestLoginAuth below. The presenter
                // is only called when LoginUtils accepts the input, and its answer comes back
                // through onLoginSuccess or onConfirmLogOff.
                boolean valid = LoginUtils.judgeLoginIsValid(this, phone, pwd, "");
                if (valid) {
                    mPresenter.requestLoginAuth(phone, pwd, "");
                }
                break;
        }
    }

    /**
     * Colors and links two fixed character ranges of the login_user_agree string: [7,13) opens
     * AgreementActivity and [14,20) opens PrivacyActivity. The offsets are tied to that string's
     * exact text, so it needs at least 20 characters, or setSpan throws IndexOutOfBoundsException.
     * SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of a range part of that span.
     */
    private void setAgree() {
        String agreeStr = ThreeInOneApplication.getStringRes(R.string.login_user_agree);
        ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));
        SpannableString agreeText = new SpannableString(agreeStr);
        agreeText.setSpan(linkColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreeText.setSpan(new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1)), 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //为上面创建的两处文字分别添加ClickableSpannable
        agreeText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginPwdActivity.this, AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreeText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginPwdActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserAgreeTv.setText(agreeText);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onLoginSuccess(int type) {
        ToastUtils.show("\u767b\u5f55\u6210\u529f");
        // A type of 1 goes to BootSetupActivity and any other value to MainActivity. The finish()
        // below keeps this login screen off the back stack.
        if (type == 1) {
            BootSetupActivity.showActivity(this);
        } else {
            MainActivity.showActivity(this);
        }
        finish();
    }

    @Override
    public void onConfirmLogOff(int type) {
        // The same confirmation as LoginActivity: confirm cancels the pending deletion and goes on,
        // decline clears the session saved by the login.
        new CommonRemindDialog(this).setOnClickListener(confirmed -> {
            if (confirmed) {
                // The cancel request is started and navigation continues at once, without waiting
                // for that request's result.
                mPresenter.requestCancelLogff();
                onLoginSuccess(type);
            } else {
                UserUtil.LogOff();
            }
        }).show("提示", "您尝试登录的账户当前处于注销状态。若继续操作，该账户将恢复使用权限并保留原有数据。请确认是否继续？");
    }

    @Override
    public void complete() {

    }
}
