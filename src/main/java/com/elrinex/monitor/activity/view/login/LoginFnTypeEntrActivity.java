/*
 * Serves as the entry screen for code login, forgotten password and registration, chosen by the
 * "param_type" extra (1, 2 or 3). It sets the title from the type and builds an agreement line
 * with two clickable ranges. On Next it checks the agreement box and the phone number before
 * asking the presenter for a verification code. When the presenter calls complete, the stored
 * number and type pick the next screen and this one finishes.
 */
package com.elrinex.monitor.activity.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.presenter.LoginFnTypeEntrPresenter;
import com.elrinex.monitor.activity.presenter.contract.LoginFnTypeEntrContract;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;

/**
 * @Description: 验证码登录、忘记密码、注册，功能入口页面
 */
@SuppressWarnings("all")
public class LoginFnTypeEntrActivity extends BaseMVPActivity<LoginFnTypeEntrContract.Presenter> implements LoginFnTypeEntrContract.View {

    @BindView(R.id.tv_back_btn)
    TextView mBackBtn;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;
    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;
    @BindView(R.id.tv_next_btn)
    TextView mNextBtn;

    /**
     * Set on each Next click once the agreement check passes; complete forwards this value, so it
     * holds the last number read from the field.
     */
    private String mUserPhone;

    // 1:忘记密码 2:验证码登录 3:注册
    private int mType;

    /**
     * type should be 1, 2 or 3; any other value leaves the title as the layout set it and makes
     * complete open no screen.
     */
    public static void showActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, LoginFnTypeEntrActivity.class);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected LoginFnTypeEntrContract.Presenter bindPresenter() {
        return new LoginFnTypeEntrPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra falls back to 2, so the screen then acts as code login.
        mType = intent.getIntExtra("param_type", 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_fn_type_entr;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.transparent);

        setAgree();

        // 1:忘记密码 2:验证码登录 3:注册
        switch (mType) {
            case 1:
                mTitleTv.setText("忘记密码");
                break;
            case 2:
                mTitleTv.setText("验证码登录");
                break;
            case 3:
                mTitleTv.setText("注册账户");
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();

        mBackBtn.setOnClickListener(v -> finish());

        mNextBtn.setOnClickListener(v -> {
            // The agreement box is checked first: if it is unchecked, a long toast shows and the
            // phone field is not read at all.
            boolean cbChecked = mUserAgreeCb.isChecked();
            if (!cbChecked) {
                ToastUtils.showLong(LoginFnTypeEntrActivity.this, R.string.please_login_agree_user_privacy);
                return;
            }

            mUserPhone = mPhoneEt.getText().toString();
            // Only a number accepted by LoginUtils.isJudgeTelValid triggers the code request; a
            // rejected number sends nothing.
            if (LoginUtils.isJudgeTelValid(LoginFnTypeEntrActivity.this, mUserPhone, "")) {
                mPresenter.requestVerifyCode(mUserPhone);
            }
        });
    }

    /**
     * Colours and links two fixed character ranges of the login_user_agree string: [7,13) opens
     * AgreementActivity and [14,20) opens PrivacyActivity. The offsets are hard-coded, so
     * rewording the resource means updating them, and a string shorter than 20 characters makes
     * setSpan throw.
     */
    private void setAgree() {
        String content = ThreeInOneApplication.getStringRes(R.string.login_user_agree);

        ForegroundColorSpan span = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));

        SpannableString spanText = new SpannableString(content);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a range's end join that span; the click
        // spans below reuse the same ranges.
        spanText.setSpan(span, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1)),
                14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginFnTypeEntrActivity.this, AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //下划线 false=去掉
                ds.setUnderlineText(false);
            }

        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginFnTypeEntrActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //下划线 false=去掉
                ds.setUnderlineText(false);
            }

        }, 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mUserAgreeTv.setText(spanText);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void complete() {
        // 跳转到 登录/注册页面
        // 1:忘记密码 2:验证码登录 3:注册
        switch (mType) {
            case 1:
                LoginForgetOrRegisterActivity.showActivity(this, mUserPhone, mType);
                break;
            case 2:
                LoginCodeActivity.showActivity(this, mUserPhone);
                break;
            case 3:
                LoginForgetOrRegisterActivity.showActivity(this, mUserPhone, mType);
                break;
        }
        finish();
    }

    @Override
    public void showError(String msg) {

    }
}
