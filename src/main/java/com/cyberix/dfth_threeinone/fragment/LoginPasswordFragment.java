/*
 * Phone-and-password login screen that runs inside LoginActivity. onCreateView wires the views,
 * restores the saved show-password choice and builds the tappable agreement text. onClick handles
 * forgot-password, country picking, registration, login and the password-visibility toggle. Login
 * first checks the network, then calls the SDK login, and on success chains a getUserInfo request;
 * the profile fills mUser, is written to the SDK database and chooses between MainActivity and
 * BootSetupActivity. The host's mLoadingDialog is shown before the first request and dismissed in
 * whichever callback ends the flow, and mCode, replaced by onActivityCountry, supplies the phone
 * code used during validation.
 */
package com.cyberix.dfth_threeinone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyberix.dfth_threeinone.activity.AgreementActivity;
import com.elrinex.monitor.activity.view.common.activity.BootSetupActivity;
import com.cyberix.dfth_threeinone.activity.CountryCodeActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.cyberix.dfth_threeinone.activity.LoginActivity;
import com.cyberix.dfth_threeinone.activity.PrivacyActivity;
import com.elrinex.monitor.activity.view.login.LoginFnTypeEntrActivity;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.locale.CountryCode;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.user.DfthUser;

import java.util.HashMap;

/**
 * @Description 登录密码登录界面
 */
public class LoginPasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Read twice: once when login is tapped, and again inside the user-info callback, where it
     * gives the stored telephone number.
     */
    private EditText mPhoneNum;
    private EditText mPassword;
    private TextView mUserAgree;
    private TextView mChangePassword;
    private TextView mLogin;
    private TextView mRegister;
    private ImageView mShowPassword;
    private TextView mCountryCode;
    private TextView mCountryCodeNumber;
    /**
     * Country whose phone code is passed to LoginUtils.judgeLoginIsValid; starts as
     * CountryCode.defaultCode() and is replaced by onActivityCountry.
     */
    private CountryCode mCode;
    private int mMoveTimes = 0;
    private HashMap<String, String> mHashMap;
    private CheckBox mUserAgreeCheck;
    /**
     * Built in the login response with only the user id, then completed in the user-info response
     * before being saved; it is shared between the two nested callbacks.
     */
    private DfthUser mUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_password, null);
        mPhoneNum = view.findViewById(R.id.login_phone_text);
        mPassword = view.findViewById(R.id.login_password);
        mChangePassword = view.findViewById(R.id.text_change_password);
        mLogin = view.findViewById(R.id.login_local);
        mRegister = view.findViewById(R.id.regist);
        mShowPassword = view.findViewById(R.id.show_password);
        mCountryCode = view.findViewById(R.id.country_code_content);
        mCountryCodeNumber = view.findViewById(R.id.country_code);
        mUserAgreeCheck = view.findViewById(R.id.login_user_agree_check);
        mUserAgree = view.findViewById(R.id.login_user_agree_content);

        // Moves the cursor to the end of any text already in the fields so typing appends rather
        // than inserts at the start.
        mPhoneNum.setSelection(mPhoneNum.getText().length());
        mPassword.setSelection(mPassword.getText().length());
        mChangePassword.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mCountryCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        // Default country until the picker hands a new one to onActivityCountry; validation on
        // login uses whichever is current.
        mCode = CountryCode.defaultCode();

        // Gives the register text a pressed color while a finger is on it and restores gray when
        // the finger lifts, leaves or the gesture is cancelled.
        mRegister.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRegister.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRegister.setTextColor(ThreeInOneApplication.getColorRes(R.color.gray));
                    mMoveTimes = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // During a move, the pressed color is kept only while
                    // DisplayUtils.checkDownPointerInView reports the raw screen coordinates
                    // inside the view, so dragging off the text shows it as released.
                    if (DisplayUtils.checkDownPointerInView(v, event.getRawX(), event.getRawY())) {
                        mRegister.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    } else {
                        mRegister.setTextColor(ThreeInOneApplication.getColorRes(R.color.gray));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mRegister.setTextColor(ThreeInOneApplication.getColorRes(R.color.gray));
                }
                // Returning false leaves the event unconsumed, so the OnClickListener set earlier
                // still receives the tap.
                return false;
            }
        });

        // Same press feedback for the change-password text, with member_info_text_mark as the
        // pressed color and login_btn_default as the normal one.
        mChangePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mChangePassword.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mChangePassword.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (DisplayUtils.checkDownPointerInView(v, event.getRawX(), event.getRawY())) {
                        mChangePassword.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                    } else {
                        mChangePassword.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    }
                }
                // Unconsumed, so the click still reaches onClick and opens the password flow.
                return false;
            }
        });

        mShowPassword.setOnClickListener(this);
        // The "show_password" preference, default false, holds the visibility choice across
        // launches; when it is true the field switches to a visible-password input type and the
        // icon to hide_password.
        if ((boolean) SharePreferenceUtils.get(getActivity(), "show_password", false)) {
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can reset the cursor, so it is placed back at the end of the
            // text.
            mPassword.setSelection(mPassword.getText().length());
            mShowPassword.setImageResource(R.drawable.hide_password);
        }
        mHashMap = new HashMap<>();
        setAgree();
        return view;
    }

    /**
     * Turns the agreement string into text with two colored, clickable ranges: one opens
     * AgreementActivity, the other PrivacyActivity.
     */
    private void setAgree() {
        String agreeText = ThreeInOneApplication.getStringRes(R.string.login_user_agree);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.google_blue));
        SpannableString spannableText = new SpannableString(agreeText);
        // Character offsets 7 to 13 and 14 to 20 of the string resource are used for both the
        // color spans and the clickable spans, so the colored characters are exactly the tap
        // targets; the ranges are fixed, whatever text a translation puts at those positions.
        spannableText.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//部分字体变颜色
        spannableText.setSpan(new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.google_blue)), 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AgreementActivity.class);
                getActivity().startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // ClickableSpan draws an underline by default; clearing it leaves only the blue
                // color as the link cue.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //定义span处理每一个单独的点击事件
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PrivacyActivity.class);
                getActivity().startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Same underline suppression as the first span.
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置可点击文本部分
        mUserAgree.setText(spannableText);
        mUserAgree.setMovementMethod(LinkMovementMethod.getInstance()); //很重要，不写点击无效
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; all five listened views route through here.
        switch (view.getId()) {

            //忘记/修改密码
            case R.id.text_change_password:
                // Opens LoginFnTypeEntrActivity with the value 1; registration opens the same
                // activity with 3.
                LoginFnTypeEntrActivity.showActivity(getActivity(), 1);
                break;

            case R.id.country_code_content:
                // Opens the country list; the chosen country comes back through onActivityCountry.
                ActivitySkipUtils.skipAnotherActivity(getActivity(), CountryCodeActivity.class);
                break;

            //用户登录
            case R.id.login_local:
                // Login is blocked until the agreement checkbox is ticked; returning skips
                // validation and the request entirely.
                if (!mUserAgreeCheck.isChecked()) {
                    ToastUtils.showLong(getActivity(), R.string.please_login_agree_user_privacy);
                    return;
                }

                // Both inputs are trimmed, so leading or trailing spaces in the password are
                // dropped before sending.
                String phone = mPhoneNum.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                // The request starts only when LoginUtils.judgeLoginIsValid accepts phone,
                // password and the current country's phone code; the isShowing check avoids
                // calling show on an already visible dialog after repeated taps.
                if (LoginUtils.judgeLoginIsValid(getActivity(), phone, password, mCode.getPhoneCode())) {
                    if (!((LoginActivity) getActivity()).mLoadingDialog.isShowing()) {
                        ((LoginActivity) getActivity()).mLoadingDialog.show();
                    }
                    login(phone, password);
                }
                break;

            //用户注册
            case R.id.regist:
                // Registration has the same agreement requirement as login.
                if (!mUserAgreeCheck.isChecked()) {
                    ToastUtils.showLong(getActivity(), R.string.please_login_agree_user_privacy);
                    return;
                }

                LoginFnTypeEntrActivity.showActivity(getActivity(), 3);
                break;

            //显示密码控制
            case R.id.show_password:
                // Flips the stored preference and the input type together, so the next
                // onCreateView restores the same state; the cursor is moved to the end after each
                // type change.
                if ((boolean) SharePreferenceUtils.get(getActivity(), "show_password", false)) {
                    SharePreferenceUtils.put(getActivity(), "show_password", false);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                    mShowPassword.setImageResource(R.drawable.show_password);
                } else {
                    SharePreferenceUtils.put(getActivity(), "show_password", true);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                    mShowPassword.setImageResource(R.drawable.hide_password);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 用户登录
     */
    private void login(String phone, String password) {
        // With no network, the dialog shown in onClick is dismissed here, since no callback will
        // run to dismiss it.
        if (!NetworkCheckReceiver.getNetwork()) {
            ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
            ToastUtils.showShort(getActivity(), R.string.network_not_connect);
            return;
        }
        //登录
        DfthSDKManager.getManager().getDfthService().login(phone, password).asyncExecute(new DfthServiceCallBack<LoginResponse>() {
            @Override
            public void onResponse(DfthServiceResult<LoginResponse> response) {
                // Logs the raw result code for every response, success or failure.
                Log.e("dfth_sdk", "login->"+response.mResult);
                // The response can arrive after the fragment is detached; with no activity,
                // nothing is touched, including the dialog.
                if (getActivity() == null) {
                    return;
                }
                // Success needs a result code of 0 and non-null data; anything else takes the
                // failure branch at the end.
                if (response.mResult == 0 && response.mData != null) {
                    // A fresh user object per successful login, holding only the id until the
                    // profile arrives.
                    mUser = new DfthUser();
                    String userId = response.mData.userId;
                    mUser.setUserId(userId);
                    //获取用户信息
                    DfthSDKManager.getManager().getDfthService().getUserInfo(userId).asyncExecute(new DfthServiceCallBack<UserInfoResponse>() {
                        @Override
                        public void onResponse(DfthServiceResult<UserInfoResponse> result) {
                            // Same detach guard as the outer callback.
                            if (getActivity() == null) {
                                return;
                            }
                            // Dismissed as soon as the profile response arrives, whether it
                            // succeeded or failed.
                            if (((LoginActivity) getActivity()).mLoadingDialog.isShowing()) {
                                ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
                            }
                            // Same success rule as the login response: code 0 and non-null data.
                            if (result.mResult == 0 && result.mData != null) {
                                //保存登录用户的手机号
                                mUser.setTelNum(mPhoneNum.getText().toString().trim());
                                // With a null member, nothing is saved and no screen is opened;
                                // the dialog is already gone, so the user remains on the login
                                // screen.
                                if (result.mData.member != null) {
                                    mUser.setGender(result.mData.member.gender);//性别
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

                                    // These service counters come from the top-level response
                                    // data, not from member, yet they are stored only when member
                                    // is present.
                                    mUser.setPdfServiceFreeze(result.mData.pdfServiceFreeze);
                                    mUser.setPdfServiceSurplus(result.mData.pdfServiceSurplus);
                                    mUser.setServiceFreeze(result.mData.serviceFreeze);
                                    mUser.setServiceSurplus(result.mData.serviceSurplus);
                                    mUser.setGreenChannelFreeze(result.mData.greenChannelFreeze);
                                    mUser.setGreenChannelSurplus(result.mData.greenChannelSurplus);

                                    //更新用户信息到本地数据库
                                    DfthSDKManager.getManager().getDatabase().updateUser(mUser);
                                    //设置默认用户
                                    UserManager.getInstance().setDefaultUser(userId);

                                    // The profile counts as complete only when name is non-empty
                                    // and gender, weight, height and birthday are all non-zero.
                                    // Otherwise the user is sent to BootSetupActivity.
                                    if (!TextUtils.isEmpty(result.mData.member.name) && (result.mData.member.gender != 0) &&
                                            (result.mData.member.weight != 0) && (result.mData.member.height != 0) &&
                                            (result.mData.member.birthday != 0)) {
                                        // The "complateSelfInfo" marker is written only for a
                                        // complete profile; for example, a name with gender,
                                        // weight, height and birthday all non-zero sets it, while
                                        // a weight of 0 skips it and leads to BootSetupActivity.
                                        SharePreferenceUtils.put(getActivity(), "complateSelfInfo", "complateSelfInfo");
                                        ActivitySkipUtils.skipAnotherActivity(getActivity(), MainActivity.class);
                                        // The host is finished only when it is a LoginActivity,
                                        // which removes the login screen from the back stack after
                                        // navigating.
                                        if (getActivity() instanceof LoginActivity) {
                                            getActivity().finish();
                                        }
                                    } else {
                                        //信息不完善跳到完善个人信息界面
                                        ActivitySkipUtils.skipAnotherActivity(getActivity(), BootSetupActivity.class);
                                        // Same finishing rule on the profile-setup path.
                                        if (getActivity() instanceof LoginActivity) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            } else {
                                //获取用户信息失败
                                if (!TextUtils.isEmpty(result.mMessage)) {
                                    // A non-empty server message is shown through
                                    // TranslateManager.toastTranslateResult; TextUtils.isEmpty
                                    // also treats null as empty, falling back to the generic
                                    // connection-failure text.
                                    TranslateManager.toastTranslateResult(result.mMessage, getActivity());
                                } else {
                                    ToastUtils.showShort(getActivity(), R.string.login_connect_server_fail);
                                }
                            }
                        }
                    });
                } else {
                    // No second request follows a failed login, so the dialog must be dismissed
                    // here.
                    if (((LoginActivity) getActivity()).mLoadingDialog.isShowing()) {
                        ((LoginActivity) getActivity()).mLoadingDialog.dismiss();
                    }
                    // Same message choice as the profile failure: translated server text if
                    // present, otherwise the generic string.
                    if (!TextUtils.isEmpty(response.mMessage)) {
                        TranslateManager.toastTranslateResult(response.mMessage, getActivity());
                    } else {
                        ToastUtils.showShort(getActivity(), R.string.login_connect_server_fail);
                    }
                }
            }
        });
    }

    /**
     * Stores the picked country so the next login validates with its phone code, shows its Chinese
     * or English name depending on TranslateManager.isChinese, and shows its phone code with a
     * plus sign, for example 44 becomes "+44".
     */
    public void onActivityCountry(CountryCode code) {
        mCode = code;
        mCountryCode.setText(TranslateManager.isChinese() ? code.getZhName() : code.getEnName());
        mCountryCodeNumber.setText("+" + code.getPhoneCode());
    }


}
