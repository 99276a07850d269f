/*
 * Handles the second step of registration or password reset. It shows the number the code was sent
 * to, starts the resend countdown on open, and collects the code and a new password. The
 * "param_type" extra picks the labels and the presenter call: 1 means reset and any other value
 * means register. The presenter answers through onCountDownTime, through onLoginSuccess, which
 * closes the old login screen and opens setup or main, and through complete, which shows a toast
 * and finishes.
 */
package com.elrinex.monitor.activity.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.presenter.LoginForgetOrRegisterPresenter;
import com.elrinex.monitor.activity.presenter.contract.LoginForgetOrRegisterContract;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.widget.VerificationCodeView;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * @Description: 注册页面/重置密码页面
 */
@SuppressWarnings("all")
public class LoginForgetOrRegisterActivity extends BaseMVPActivity<LoginForgetOrRegisterContract.Presenter> implements LoginForgetOrRegisterContract.View {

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
    @BindView(R.id.tv_pwd_title)
    TextView mPwdTitleTv;
    @BindView(R.id.tv_pwd_desc)
    TextView mPwdDescTv;
    @BindView(R.id.et_user_pwd)
    EditText mUserPwdEt;
    @BindView(R.id.tv_pwd_tip)
    TextView mPwdTipsTv;
    @BindView(R.id.tv_register_btn)
    TextView mRegisterBtn;

    /**
     * Read once in initData; only 1 is treated as reset, so 2 and 3 both take the register branch
     * below.
     */
    private int mType;
    private String mUserPhone;
    /**
     * Holds the full code from the code view, or null while the entry is incomplete; the register
     * button will not proceed while it is null.
     */
    private String mVerifyCode;

    /**
     * phone and type become the "param_phone" and "param_type" extras that initData reads back.
     */
    public static void showActivity(Activity activity, String phone, int type) {
        Intent intent = new Intent(activity, LoginForgetOrRegisterActivity.class);
        intent.putExtra("param_phone", phone);
        intent.putExtra("param_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected LoginForgetOrRegisterContract.Presenter bindPresenter() {
        return new LoginForgetOrRegisterPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // A missing type defaults to 3, which means register mode.
        mType = intent.getIntExtra("param_type", 3);
        mUserPhone = intent.getStringExtra("param_phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_register;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        StringBuilder sb = new StringBuilder();
        sb.append("验证码已发送至：").append(mUserPhone);
        mUserPhoneTv.setText(sb.toString());

        // Type 1 gets the reset texts and the button label "确认修改" (confirm change); every other
        // type gets the register texts.
        if (mType == 1) {
            mPwdTitleTv.setText("请设置新密码");
            mPwdDescTv.setText("重置之前的密码，设置新密码");
            mRegisterBtn.setText("确认修改");
        } else {
            mPwdTitleTv.setText("请设置密码");
            mPwdDescTv.setText("设置登录密码用于登录 心医互联");
            mRegisterBtn.setText("注册");
        }

        // The countdown starts as the screen opens, without a code request from this screen, so
        // onCountDownTime controls which of the countdown row and the resend button is shown.
        mPresenter.starCountDown();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mBackBtn.setOnClickListener(v -> finish());

        mResendBtn.setOnClickListener(v -> mPresenter.requestVerifyCode(mUserPhone));

        mRegisterBtn.setOnClickListener(v -> {
            String pwd = mUserPwdEt.getText().toString();

            // The request goes out only when a full code is present and LoginUtils.isPasswordEmpty
            // returns false. mVerifyCode is null while the code view does not hold a full code.
            if (mVerifyCode == null) {
                ToastUtils.show("请输入完整验证码");
                return;
            }
            if (!LoginUtils.isPasswordEmpty(LoginForgetOrRegisterActivity.this, pwd)) {

                // 1:忘记密码 2:登录 3:注册
                if (mType == 1) {
                    // Reset and register take the same three values; only the presenter method
                    // differs.
                    mPresenter.forget(mUserPhone, mVerifyCode, pwd);
                } else {
                    mPresenter.register(mUserPhone, mVerifyCode, pwd);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // A complete entry stores the code and an incomplete entry resets mVerifyCode to null, as
        // on the code login screen.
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
        // 0 and 60 mean no countdown: the row goes INVISIBLE but keeps its space, and resend
        // shows. Another value, e.g. 30, shows "30" and removes resend with GONE.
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
    public void onLoginSuccess(int type) {
        ToastUtils.show("注册成功");

        // 弹出 旧页面
        for (Activity activity : ExitUtil.getInstance().getList()) {
            // Only instances of this fully qualified LoginActivity class are finished; other
            // tracked screens stay open.
            if (activity instanceof com.cyberix.dfth_threeinone.activity.LoginActivity) {
                activity.finish();
            }
        }

        // type 为 1 时进入首次引导设置
        if (type == 1) {
            // Any type other than 1 goes straight to MainActivity.
            BootSetupActivity.showActivity(this);
        } else {
            MainActivity.showActivity(this);
        }
        // Finishing after the next screen is started removes this one from the back stack.
        finish();
    }

    @Override
    public void complete() {
        // 1:忘记密码 2:登录 3:注册
        if (mType == 1) {
            // Both branches finish without opening a new screen, unlike onLoginSuccess.
            ToastUtils.show("修改成功");
        } else {
            ToastUtils.show("注册成功");
        }
        finish();
    }

    @Override
    public void showError(String msg) {

    }
}
