/*
 * Signs a user in either by phone number and SMS code or by one-tap phone-number login through
 * DoraemonManager. Views come from the binding class, and clicks arrive in OnClick, which checks
 * the input and passes each valid action to the LoginPresenter. The View callbacks answer back:
 * complete() starts the 60-second resend countdown, onLoginSuccess opens the next screen, and
 * onConfirmLogOff asks whether to restore a logged-off account. initWidget sets up the status bar
 * and the agreement text, then checks whether one-tap login is available. When it is, the one-tap
 * page opens right away.
 */
package com.elrinex.monitor.activity.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.presenter.LoginPresenter;
import com.elrinex.monitor.activity.presenter.contract.LoginContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.elrinex.monitor.activity.view.widget.FullPortConfig;
import com.idsmanager.doraemonlibrary.DoraemonManager;
import com.idsmanager.doraemonlibrary.callback.DoraemonCallback;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/** 验证码登录
 *
 */
public class LoginActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.et_user_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_user_pwd)
    EditText mVerifyCodeEt;
    @BindView(R.id.tv_get_code)
    TextView mGetCodeBtn;
    @BindView(R.id.tv_login_mode_change)
    TextView mModeChangeBtn;


    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;

    /**
     * Created lazily by complete() and reused after that; onDestroy cancels it only if it exists.
     */
    private CodeCountDown mCodeCd;//验证码倒计时工具

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected LoginContract.Presenter bindPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //系统栏文字颜色
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.transparent);
        setAgree();
        //显示闪验按钮
        checkEnvAvailable();
    }
    /**
     * 切换登录方式--一键登录--不需要用户输入手机号码
     */
    private void checkEnvAvailable() {
        // The first argument is passed as given. On failure the mode button is hidden and
        // disabled, and the error is toasted unless its message is empty or is the
        // SDK-not-initialised message. On success the button is shown and enabled.
        DoraemonManager.checkEnvAvailable(2, new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.i("checkEnvAvailable - Exception:"+e);
                if (!TextUtils.isEmpty(e.getMessage()) && !"请先初始化SDK".equals(e.getMessage())) {
                    ToastUtils.show(e.getMessage());
                }
                mModeChangeBtn.setVisibility(View.INVISIBLE);
                mModeChangeBtn.setEnabled(false);
            }
            @Override
            public void onSuccess(Object o) {
                LogUtils.i("checkEnvAvailable - onSuccess");
                mModeChangeBtn.setVisibility(View.VISIBLE);
                mModeChangeBtn.setEnabled(true);

                // The one-tap page opens right after a successful check, with its look set by
                // FullPortConfig. Tapping the mode button reruns the whole method, so it reopens
                // this page too.
                DoraemonManager.phoneNumberLogin(LoginActivity.this, new DoraemonCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e("phoneNumberLogin - Exception:"+e);
                        mModeChangeBtn.setVisibility(View.INVISIBLE);
                        mModeChangeBtn.setEnabled(false);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Returns early when FastClickUtils reports a repeat within 400 ms;
                        // otherwise the returned object's string form is sent to the presenter as
                        // the token.
                        if (FastClickUtils.isFastClick(400)){
                            return;
                        }
                        //请求成功 获取到返回的token
                        LogUtils.i("phoneNumberLogin - onSuccess");
                        //传递 token 拿到登录信息
                        mPresenter.requestJwtToken(o.toString());
                    }
                }, new FullPortConfig(LoginActivity.this));
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login_btn, R.id.tv_code_login_btn, R.id.tv_login_mode_change, R.id.tv_register_btn,R.id.tv_forgot_btn})
    protected void OnClick(View view) {
        // Each case checks only what it sends. The code request checks the phone alone, while
        // login also needs the agreement box and a non-empty code.
        switch (view.getId()) {
            case R.id.tv_get_code:
                String phoneNum = mPhoneEt.getText().toString();
                // An empty field and a malformed number get different toasts. Only a number that
                // LoginUtils.isPhoneNum accepts reaches requestVerifyCode, and the countdown does
                // not start here but in complete().
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if (!LoginUtils.isPhoneNum(phoneNum)) {
                    ToastUtils.showLong("请输入正确手机号");
                    return;
                }
                mPresenter.requestVerifyCode(phoneNum);
                break;

            case R.id.tv_login_btn:

                // The agreement check comes first, so an unticked box is reported before any field
                // error.
                if (!mUserAgreeCb.isChecked()) {
                    ToastUtils.showLong("请先同意用户协议和隐私政策");
                    return;
                }
                String phone = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if (!LoginUtils.isPhoneNum(phone)) {
                    ToastUtils.showLong("请输入正确手机号");
                    return;
                }
                String code = mVerifyCodeEt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                mPresenter.requestLoginAuth(phone, "", code);
                break;
            case R.id.tv_login_mode_change: {
                // Reruns the availability check, which also opens the one-tap page again when it
                // is available.
                checkEnvAvailable();
            }
            break;
            case R.id.tv_code_login_btn:
                // Finishing here means pressing back on the password screen does not return to
                // this one.
                LoginPwdActivity.showActivity(this);
                finish();
                break;
            case R.id.tv_forgot_btn:
                // The same entry screen serves forgotten password and registration, told apart by
                // the int passed: 1 here, 3 below.
                LoginFnTypeEntrActivity.showActivity(this, 1);
                break;
            case R.id.tv_register_btn:
                LoginFnTypeEntrActivity.showActivity(this,3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        if (mCodeCd != null)
            mCodeCd.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * 设置服务协议
     */
    private void setAgree() {

        String text = ThreeInOneApplication.getStringRes(R.string.login_user_agree);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));


        //设置要点击的那一部分文字的点击事件
        SpannableString sb = new SpannableString(text);
        // The offsets 7–13 and 14–20 are character positions in the login_user_agree text, so they
        // must track any change to that string. An end past the text length makes setSpan throw.
        sb.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(secondColorSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each clickable range matches a coloured range. updateDrawState is overridden without
        // calling super, so the ForegroundColorSpan colour stays and no underline is drawn.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置不需要下划线


        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置不需要下划线
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//默认设置不需要下划线


        //点击事件必须设置
        mUserAgreeTv.setText(sb);
        // LinkMovementMethod is what routes taps to the ClickableSpans. The transparent highlight
        // hides the pressed background on the tapped range.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        mUserAgreeTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public void complete() {
        if (mCodeCd == null) {
            mCodeCd = new CodeCountDown(60 * 1000, 1000);
        }
        // onFinish is called directly first so the button is reset before a new 60 s run of 1 s
        // ticks begins.
        mCodeCd.onFinish();
        mCodeCd.start();
    }

    @Override
    public void onLoginSuccess(int type) {
        ToastUtils.show("登录成功");
        // Type 1 opens BootSetupActivity and any other value opens MainActivity. The login screen
        // then finishes, so back does not return to it.
        if (type == 1) {
            BootSetupActivity.showActivity(this);
        } else {
            MainActivity.showActivity(this);
        }
        finish();
    }

    @Override
    public void onConfirmLogOff(int type) {
        // Confirming cancels the logoff through the presenter and goes to the same screen
        // onLoginSuccess would pick for this type, without its toast. Declining calls
        // UserUtil.LogOff and stays on this screen.
        new CommonRemindDialog(this).setOnClickListener(confirmed -> {
            if (confirmed){
                mPresenter.requestCancelLogff();
                if (type == 1) {
                    BootSetupActivity.showActivity(this);
                } else {
                    MainActivity.showActivity(this);
                }
                finish();
            }else {
                UserUtil.LogOff();
            }
        }).show("提示", "您尝试登录的账户当前处于注销状态。若继续操作，该账户将恢复使用权限并保留原有数据。请确认是否继续？");
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Being an inner class, it updates this activity's mGetCodeBtn. onTick greys and disables the
     * button and shows whole seconds left, e.g. 59400 ms gives "59s". onFinish makes it clickable
     * again with the resend text.
     */
    public class CodeCountDown extends CountDownTimer {

        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setClickable(false); //设置不能点击
            mGetCodeBtn.setTextColor(Color.parseColor("#999999"));
            mGetCodeBtn.setText((millisUntilFinished / 1000) + "s"); //设置倒计时时间
        }

        @Override
        public void onFinish() {
            mGetCodeBtn.setClickable(true);//重新获得点击
            mGetCodeBtn.setText("重新发送");
            mGetCodeBtn.setTextColor(Color.parseColor("#26CCB2"));
        }
    }
}
