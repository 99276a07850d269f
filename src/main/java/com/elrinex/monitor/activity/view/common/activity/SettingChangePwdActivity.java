/*
 * Lets the signed-in user set a new password using a verification code. The phone number comes
 * from the local user record and is shown in a text view. A get-code tap requests a code and
 * starts a 60-second countdown on the button, and confirm posts the number, code and new password
 * as JSON. Both network calls go through RemoteRepository with the shared scheduler and result
 * transformers, and their subscriptions are passed to addDisposable. The countdown timer is
 * created lazily, reused across requests and cancelled in onDestroy.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RegisterBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码页面
 */
public class SettingChangePwdActivity extends BaseActivity{

    @BindView(R.id.tv_user_phone)
    TextView mPhoneTv;
    @BindView(R.id.et_user_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.tv_get_code)
    TextView mGetCodeBtn;
    @BindView(R.id.et_user_pwd)
    EditText mUserPwdEt;

    /**
     * Null until the first countdown starts, then reused; onDestroy checks for null before
     * cancelling it.
     */
    private CodeCountDown mCodeCd;

    public static void showActivity(Activity activity){
        Intent intent = new Intent(activity, SettingChangePwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Expects a local user record for the current user id; the number shown here is the one
        // that both buttons later send.
        UserInfoBean userInfoBean = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
        mPhoneTv.setText(userInfoBean.getMobile());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_change_pwd;
    }

    @OnClick({R.id.iv_back_btn,R.id.tv_confirm_btn,R.id.tv_get_code})
    public void OnClick(View view) {
        // Read on every click, including back, because both the confirm and get-code branches need
        // it.
        String phoneNum = mPhoneTv.getText().toString();
        switch (view.getId()){
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_confirm_btn:
                String userPwd = mUserPwdEt.getText().toString();
                // The empty check runs before LoginUtils validation, so a blank password gets its
                // own prompt.
                if(TextUtils.isEmpty(userPwd)){
                    ToastUtils.show("请输入密码");
                    return;
                }
                // When judgeLoginIsValid returns false, nothing more happens here; the code field
                // is checked only after the number and password pass.
                if(LoginUtils.judgeLoginIsValid(this,phoneNum ,userPwd,"")) {
                    String code = mVerifyCodeEt.getText().toString();
                    if(TextUtils.isEmpty(code)){
                        ToastUtils.showLong("请输入验证码");
                        return;
                    }
                    modifyPassword(phoneNum,code,userPwd);
                }
                break;
            case R.id.tv_get_code:
                // The number comes from the stored profile but is still checked for emptiness and
                // format before any request is sent.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong("请输入手机号");
                } else if (!LoginUtils.isPhoneNum(phoneNum)) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    requestVerifyCode(phoneNum);
                }
                break;
        }

    }

    /**
     * Starts the countdown on success, and also on error code 1002; any other error shows the
     * message passed to onError.
     */
    public void requestVerifyCode(String mobile) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postVerificationCode(mobile)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onStartCountdown();
                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // Code 1002 is handled like a success: the button still enters its
                        // countdown and no message is shown.
                        if (errCode == 1002) {
                            onStartCountdown();
                        } else {
                            ToastUtils.show(errMsg);
                        }
                    }
                }));
    }

    /**
     * Serialises the three values with Gson into a JSON object keyed userMobile, verifyCode and
     * password, then posts it as UTF-8 JSON. Success shows a toast and closes the page; failure
     * shows the error message and leaves the page open.
     */
    public void modifyPassword(String userMobile, String verifyCode, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userMobile", userMobile);
        map.put("verifyCode", verifyCode);
        map.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        addDisposable(RemoteRepository.getInstance().creat()
                .postModifyPwd(body)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<RegisterBean>() {
                    @Override
                    protected void onSuccess(RegisterBean registerBean) {
                        ToastUtils.show("修改成功");
                        finish();
                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        ToastUtils.show(errMsg);
                    }
                }));
    }

    /**
     * Calling onFinish first puts the button back in its clickable state, and start then runs the
     * full 60000 ms again, ticking every 1000 ms, even if a countdown was already running.
     */
    private void onStartCountdown(){
        if(mCodeCd == null){
            mCodeCd = new CodeCountDown(60000,1000);
        }
        mCodeCd.onFinish();
        mCodeCd.start();
    }

    /**
     * Cancelling before super.onDestroy stops later onTick or onFinish calls from touching the
     * button after the page is gone.
     */
    @Override
    protected void onDestroy() {
        if(mCodeCd != null){
            mCodeCd.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so its callbacks can reach mGetCodeBtn on the enclosing activity.
     */
    public class CodeCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Disables the button and shows the whole seconds left; integer division truncates, so
         * 59400 ms is shown as 59s.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setClickable(false);
            mGetCodeBtn.setTextColor(Color.parseColor("#999999"));
            mGetCodeBtn.setText(millisUntilFinished/1000+"s" );
        }

        @Override
        public void onFinish() {
            mGetCodeBtn.setClickable(true);
            mGetCodeBtn.setText("重新发送" );
            mGetCodeBtn.setTextColor(Color.parseColor("#26CCB2"));
        }
    }
}
