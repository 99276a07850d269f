/*
 * Runs the phone-code login screen. The phone number arrives as the "param_phone" extra, the code
 * view keeps mVerifyCode current, and the login button passes the number, an empty string and the
 * code to the presenter. The presenter answers through two methods. onCountDownTime swaps the
 * countdown for the resend button, and complete finishes other tracked activities and opens
 * MainActivity. Resend asks for a new code for the same number.
 */
package com.elrinex.monitor.activity.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.presenter.LoginCodePresenter;
import com.elrinex.monitor.activity.presenter.contract.LoginCodeContract;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.widget.VerificationCodeView;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * @Description: 手机快捷登录页面
 */
@SuppressWarnings("all")
public class LoginCodeActivity extends BaseMVPActivity<LoginCodeContract.Presenter> implements LoginCodeContract.View {

    @BindView(R.id.tv_back_btn)
    TextView mBackBtn;
    @BindView(R.id.cv_resend_btn)
    CardView mResendBtn;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhoneTv;
    @BindView(R.id.code_view)
    VerificationCodeView mCodeView;
    @BindView(R.id.ll_code_countdown)
    LinearLayout mCountDownLayout;
    @BindView(R.id.tv_code_countdown)
    TextView mCountDownTv;
    @BindView(R.id.tv_login_btn)
    TextView mLoginBtn;

    /**
     * Read from the intent; it is shown in the header and reused by every resend and login
     * request.
     */
    private String mUserPhone;
    private String mVerifyCode;

    public static void showActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        intent.putExtra("param_phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected LoginCodeContract.Presenter bindPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // initWidget and the click handlers read mUserPhone, so it must be set before they run.
        mUserPhone = intent.getStringExtra("param_phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        StringBuilder sb = new StringBuilder();
        // The header reads "验证码已发送至：" (code sent to) followed by the number from the intent.
        sb.append("验证码已发送至：").append(mUserPhone);
        mUserPhoneTv.setText(sb.toString());
    }

    @Override
    protected void initClick() {
        super.initClick();

        mBackBtn.setOnClickListener(v -> finish());

        mResendBtn.setOnClickListener(v -> mPresenter.requestVerifyCode(mUserPhone));

        // mVerifyCode stays null until the code view reports a full code. The incomplete callback
        // clears it again.
        mLoginBtn.setOnClickListener(v -> mPresenter.requestLoginAuth(mUserPhone, "", mVerifyCode));
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // The listener keeps mVerifyCode in step with the code view: a full code is stored and any
        // incomplete state resets it to null, so the login click sends either a complete code or
        // null.
        mCodeView.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String verificationCode) {
                mVerifyCode = verificationCode;
            }

            @Override
            public void verificationCodeIncomplete(String verificationCode) {
                mVerifyCode = null;
            }
        });
    }

    @Override
    public void onCountDownTime(int time) {
        // Both 0 and 60 count as idle: the countdown row goes INVISIBLE, keeping its space, and
        // resend shows. Any other value, e.g. 45, shows "45" and removes resend with GONE so it
        // cannot be tapped mid-countdown.
        if (time == 0 || time == 60) {
            mCountDownLayout.setVisibility(View.INVISIBLE);
            mResendBtn.setVisibility(View.VISIBLE);
        } else {
            mCountDownLayout.setVisibility(View.VISIBLE);
            mResendBtn.setVisibility(View.GONE);
            mCountDownTv.setText(time + "");
        }
    }

    @Override
    public void complete() {
        // Finishes each tracked activity except LoginCodeActivity instances, so this screen
        // survives the loop, starts MainActivity and then finishes itself.
        for (Activity activity: ExitUtil.getInstance().getList()) {

            if (!(activity instanceof LoginCodeActivity)) {
                activity.finish();
            }
        }

        ToastUtils.show("登录成功");
        MainActivity.showActivity(this);
        finish();
    }

    @Override
    public void showError(String msg) {

    }
}
