/*
 * Logs a user in with a phone number and an SMS code. Requesting a code runs through phone and
 * network checks, a captcha from mVerifyCode and its onRes callback, then getCodes, which locks
 * the button with a 90 s TimeCount and asks the server for the SMS. Logging in runs through the
 * agreement checkbox, LoginUtils validation, the host's loading dialog and loginCode, then chains
 * getUserInfo, whose data fills mUser, which is saved and made the default user before routing to
 * BootSetupActivity or MainActivity. The host must be a LoginActivity, since the activity is cast
 * to reach mLoadingDialog, and mCode supplies the phone code for every check and request.
 */
package com.cyberix.dfth_threeinone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.cyberix.dfth_threeinone.activity.CountryCodeActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.cyberix.dfth_threeinone.activity.LoginActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.verification.TencentVericationCode;
import com.cyberix.dfth_threeinone.verification.TencentVerifyCallback;
import com.cyberix.dfth_threeinone.verification.VericationCode;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.locale.CountryCode;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;

public class LoginCodeFragment extends Fragment implements View.OnClickListener, TencentVerifyCallback {
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private TextView mGetCodeBt;
    private TextView mLoginTv;

    /**
     * Captcha helper that reports to onRes; its rand string is read there and it is destroyed in
     * onDestroy.
     */
    private TencentVericationCode mVerifyCode;
    private CheckBox mUserAgreeCheck;
    private TextView mUserAgree;
    /**
     * Created on the first getCodes call and reused by later requests.
     */
    private TimeCount mTimeCount;

    private TextView mCountryCode;
    private TextView mCountryCodeNumber;
    /**
     * Starts as CountryCode.defaultCode() and is replaced by onActivityCountry.
     */
    private CountryCode mCode;

    /**
     * Created in the login callback holding only the user id, then filled in the nested user info
     * callback.
     */
    private DfthUser mUser;

    public LoginCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_login_code, null);
        mPhoneEt = view.findViewById(R.id.login_phone_text);
        mCodeEt = view.findViewById(R.id.verify_code);
        mGetCodeBt = view.findViewById(R.id.btn_sms_code);
        mLoginTv = view.findViewById(R.id.login_local);

        mCountryCode = view.findViewById(R.id.country_code_content);
        mCountryCodeNumber = view.findViewById(R.id.country_code);

        mLoginTv.setOnClickListener(this);
        mCountryCode.setOnClickListener(this);
        mGetCodeBt.setOnClickListener(this);

        // Set before any click can arrive, because every click path calls mCode.getPhoneCode().
        mCode = CountryCode.defaultCode();

        mVerifyCode = new TencentVericationCode(getActivity());
        mVerifyCode.setCallBack(this);

        mUserAgreeCheck = view.findViewById(R.id.login_user_agree_check);
        mUserAgree = view.findViewById(R.id.login_user_agree_content);

        // Must run after mUserAgree has been found.
        setAgree();

        return view;
    }

    /**
     * Colours two fixed character ranges of the localised agreement text, 7 to 13 and 14 to 20
     * with the end exclusive, and makes the first open AgreementActivity and the second
     * PrivacyActivity. The offsets do not follow the wording, so each translation must put its
     * link words at those positions and be at least 20 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setAgree() {
        String agree = ThreeInOneApplication
                .getStringRes(R.string.login_user_agree);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(
                ThreeInOneApplication.getColorRes(R.color.google_blue));

        SpannableString content = new SpannableString(agree);
        content.setSpan(textSpan, 7, 13,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(
                        ThreeInOneApplication.getColorRes(R.color.google_blue)), 14, 20,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Overriding updateDrawState drops the default underline, so the links show only by
        // colour.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(getActivity(), AgreementActivity.class);
                getActivity().startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(getActivity(), PrivacyActivity.class);
                getActivity().startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mUserAgree.setText(content);
        // LinkMovementMethod routes taps to the ClickableSpan onClick methods; without it the
        // links do nothing.
        mUserAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sms_code:
                String phone = mPhoneEt.getText().toString().trim();
                // Only a valid number with the network up starts the captcha; the SMS itself is
                // requested later, from onRes, once the captcha passes.
                if (LoginUtils.isJudgeTelValid(getActivity(), phone, mCode.getPhoneCode())) {
                    if (NetworkCheckReceiver.getNetwork()) {
                        mVerifyCode.startVerify();
                    } else {
                        ToastUtils.showShort(getActivity(),
                                R.string.network_not_connect);
                    }
                }
                break;
            case R.id.country_code_content:
                ActivitySkipUtils.skipAnotherActivity(getActivity(), CountryCodeActivity.class);
                break;
            case R.id.login_local:
                // Nothing is validated or sent until the agreement box is checked.
                if (!mUserAgreeCheck.isChecked()) {
                    ToastUtils.showLong(getActivity(),
                            R.string.please_login_agree_user_privacy);
                } else {
                    phone = mPhoneEt.getText().toString().trim();
                    String code = mCodeEt.getText().toString().trim();
                    if (LoginUtils.judgeLoginCodeIsValid(getActivity(), phone, code, mCode.getPhoneCode())) {
                        // Shown only if not already visible; the offline branch of login, a failed
                        // login and the user info result each dismiss it.
                        if (!((LoginActivity) getActivity()).mLoadingDialog.isShowing()){
                            ((LoginActivity) getActivity()).mLoadingDialog.show();
                        }
                        login(phone, code, mCode.getPhoneCode());
                    }
                }

                break;
            default:
                break;
        }
    }

    private void login(String phone, String code, String countrycode){
        // Rechecked here so the loading dialog that onClick just showed is closed again when
        // offline.
        if (!NetworkCheckReceiver.getNetwork()) {
            ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
            ToastUtils.showShort(getActivity(), R.string.network_not_connect);
            return;
        }

        DfthSDKManager.getManager().getDfthService().loginCode("YOUR_APP_ID",
                phone, code, countrycode).asyncExecute(
                new DfthServiceCallBack<LoginResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<LoginResponse> response) {
                        Log.e("dfth_sdk", "login->" + response.mResult);
                        // Once the fragment is detached, getActivity returns null and the result
                        // is dropped without any UI work.
                        if (getActivity() == null) {
                            return;
                        }

                        // Success needs mResult 0 and non-null data; anything else closes the
                        // loading dialog and toasts the translated server message, or a generic
                        // failure when the message is empty.
                        if (response.mResult == 0 && response.mData != null){
                            mUser = new DfthUser();
                            String userId = response.mData.userId;
                            mUser.setUserId(userId);
                            // The loading dialog stays up across this second request and is closed
                            // in its callback.
                            DfthSDKManager.getManager()
                                    .getDfthService().getUserInfo(userId)
                                    .asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                                        @Override
                                        public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // The loading dialog closes on any user info result
                                            // that arrives while attached, before the result is checked.
                                            if (((LoginActivity) getActivity()).mLoadingDialog.isShowing()) {
                                                ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
                                            }
                                            if (result.mResult == 0 && result.mData != null){
                                                // The phone is read from the field at response time,
                                                // not taken from the login argument.
                                                mUser.setTelNum(mPhoneEt.getText().toString().trim());
                                                // The user is filled, saved and made default only
                                                // when member is present; with member null nothing
                                                // is saved and no screen opens.
                                                if (result.mData.member != null) {
                                                    mUser.setGender(result.mData.member.gender);
                                                    mUser.setWeight(result.mData.member.weight);
                                                    mUser.setHeight(result.mData.member.height);
                                                    mUser.setName(result.mData.member.name);
                                                    mUser.setBirthday(result.mData.member.birthday);
                                                    mUser.setNation(result.mData.member.nation);
                                                    mUser.setBlood(result.mData.member.blood);
                                                    mUser.setKindredName(result.mData.member.kindredName);
                                                    mUser.setKindredNum(result.mData.member.kindredNumber);
                                                    mUser.setKindredName2(result.mData.member.kindredName2);
                                                    mUser.setKindredNum2(result.mData.member.kindredNumber2);

                                                    mUser.setVipBegin(result.mData.member.vipBegin);
                                                    mUser.setVipEnd(result.mData.member.vipEnd);
                                                    mUser.setVipLevel(result.mData.member.vipLevel);

                                                    // These surplus and freeze pairs are what
                                                    // CloudReportDialog subtracts to get the default
                                                    // user's available report counts.
                                                    mUser.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                                                    mUser.setPdfServiceSurplus(result.mData.pdfServiceSurplus);
                                                    mUser.setServiceFreeze(result.mData.serviceFreeze);
                                                    mUser.setServiceSurplus(result.mData.serviceSurplus);
                                                    mUser.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                                                    mUser.setGreenChannelSurplus(result.mData.greenChannelSurplus);

                                                    // The user is written to the SDK database before it
                                                    // is made default by id.
                                                    DfthSDKManager.getManager().getDatabase().updateUser(mUser);

                                                    UserManager.getInstance().setDefaultUser(userId);

                                                    // A profile with an empty name or a zero gender,
                                                    // weight, height or birthday goes to
                                                    // BootSetupActivity, e.g. weight 0 with everything
                                                    // else set; otherwise the complateSelfInfo flag is
                                                    // stored and MainActivity opens.
                                                    if (TextUtils.isEmpty(result.mData.member.name) || result.mData.member.gender == 0 ||
                                                            result.mData.member.weight == 0 ||
                                                            result.mData.member.height == 0 ||
                                                            result.mData.member.birthday == 0){
                                                        ActivitySkipUtils.skipAnotherActivity(getActivity(), BootSetupActivity.class);
                                                        // The login screen is finished only when the host is
                                                        // LoginActivity, so back does not return to it.
                                                        if (getActivity() instanceof LoginActivity){
                                                            getActivity().finish();
                                                        }
                                                    }else {
                                                        SharePreferenceUtils.put(getActivity(), "complateSelfInfo", "complateSelfInfo");
                                                        ActivitySkipUtils.skipAnotherActivity(getActivity(), MainActivity.class);
                                                        if (getActivity() instanceof LoginActivity){
                                                            getActivity().finish();
                                                        }
                                                    }
                                                }
                                            }else {
                                                // Same handling as a failed login: the translated
                                                // server message if present, else a generic
                                                // connection failure.
                                                if (!TextUtils.isEmpty(result.mMessage)) {
                                                    TranslateManager.toastTranslateResult(result.mMessage, getActivity());
                                                } else {
                                                    ToastUtils.showShort(getActivity(), R.string.login_connect_server_fail);
                                                }
                                            }
                                        }
                                    });

                        }else {
                            if (((LoginActivity) getActivity()).mLoadingDialog.isShowing()) {
                                ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(response.mMessage)) {
                                TranslateManager.toastTranslateResult(response.mMessage, getActivity());
                            } else {
                                ToastUtils.showShort(getActivity(), R.string.login_connect_server_fail);
                            }
                        }
                    }
                });
    }

    private void getCodes(String phone, String countryCode, String ticket, String randStr) {

        // The countdown starts before the request is sent, so the button locks at once; 90000 ms
        // with 1000 ms ticks counts down from 90 s.
        if (mTimeCount == null){
            mTimeCount = new TimeCount(90000, 1000);
        }
        mTimeCount.start();

        DfthSDKManager.getManager().getDfthService()
                .registerSmsCode(phone, countryCode, ticket, randStr, true).asyncExecute(
                new DfthServiceCallBack<Void>() {

                    @Override
                    public void onResponse(DfthServiceResult<Void> response) {
                        // A non-zero result counts as failure here. The countdown is cancelled and
                        // onFinish puts the button back to its retry state.
                        if (response.mResult != 0) {
                            if (mTimeCount != null){
                                mTimeCount.cancel();
                                mTimeCount.onFinish();
                            }
                            // A failure gives two toasts, the raw message and then its
                            // translation.
                            ToastUtils.showShort(getActivity(), response.mMessage);
                            TranslateManager.toastTranslateResult(response.mMessage, getActivity());
                        }
                    }
                });
    }

    public void onActivityCountry(CountryCode selected) {
        // Replaces the country used by all later validation and requests.
        this.mCode = selected;
        // The label uses the Chinese name when TranslateManager.isChinese() is true, else the
        // English name; the number gets a plus prefix, so phone code 44 shows as +44.
        mCountryCode.setText(TranslateManager.isChinese() ? selected.getZhName() : selected.getEnName());
        mCountryCodeNumber.setText("+" + selected.getPhoneCode());
    }

    @Override
    public void onRes(Integer code, String ticket) {
        // SUCCESS means the captcha passed. Its ticket and rand string go along with the SMS
        // request.
        if (code == VericationCode.SUCCESS) {
            // The phone is read again here, so the SMS goes to whatever the field holds when the
            // captcha completes.
            getCodes(mPhoneEt.getText().toString().trim(),
                    mCode.getPhoneCode(),
                    ticket,
                    mVerifyCode.getRandStr());
        } else {
            // Any other code shows a failure toast and starts neither the countdown nor the SMS
            // request.
            ToastUtils.showShort(getActivity(), R.string.i_verification_failed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops ticks from updating the button after the fragment is destroyed; the
        // captcha helper is released after it.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mVerifyCode.destroyVerify();
    }

    /**
     * 自定义类，继承CountDownTimer类
     */
    class TimeCount extends CountDownTimer {
        /**
         * getCodes passes a 90000 ms total and a 1000 ms interval.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 定时的时间间隔回调一次
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the locked look and shows the whole seconds left, rounded, e.g.
            // 88400 ms becomes 88 s.
            mGetCodeBt.setClickable(false);
            mGetCodeBt.setTextSize(15);
            mGetCodeBt
                    .setTextColor(ThreeInOneApplication
                            .getColorRes(R.color.login_btn_default));
            mGetCodeBt.setText(Math.round(millisUntilFinished / 1000f) + " s");

        }

        /**
         * 定时结束后回调一次
         */
        @Override
        public void onFinish() {
            // getCodes also calls this directly after cancel, because cancel alone does not run
            // onFinish and the button would stay locked.
            mGetCodeBt.setText(R.string.code_re_get);
            mGetCodeBt.setTextSize(15);
            mGetCodeBt
                    .setTextColor(ThreeInOneApplication
                            .getColorRes(R.drawable.get_code_text_selector));
            mGetCodeBt.setClickable(true);
        }
    }
}
