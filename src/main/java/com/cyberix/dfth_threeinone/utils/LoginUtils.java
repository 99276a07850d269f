package com.cyberix.dfth_threeinone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elrinex.monitor.activity.R;

import java.util.regex.Pattern;

/**
 * Checks of the login form; each failed check shows its reason.
 */
public class LoginUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** The phone is given and valid for the country code ("" or 86 = mainland rule). */
    public static boolean isJudgeTelValid(Context context, String phone, String countryCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(context, R.string.tel_is_null);
            return false;
        }
        String cc = countryCode == null ? "" : countryCode.replace("+", "");
        boolean valid = cc.isEmpty() || "86".equals(cc) ? isPhoneNum(phone) : PHONE.matcher(phone).matches();
        if (!valid) {
            ToastUtils.showShort(context, R.string.tel_is_invalid);
        }
        return valid;
    }

    /** True (with its toast) when no password was typed. */
    public static boolean isPasswordEmpty(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(context, R.string.password_is_null);
            return true;
        }
        return false;
    }

    public static boolean judgeLoginIsValid(Context context, String phone, String password, String countryCode) {
        return isJudgeTelValid(context, phone, countryCode) && !isPasswordEmpty(context, password);
    }

    public static boolean judgeLoginCodeIsValid(Context context, String phone, String code, String countryCode) {
        if (!isJudgeTelValid(context, phone, countryCode)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(context, R.string.code_is_null);
            return false;
        }
        return true;
    }
}
