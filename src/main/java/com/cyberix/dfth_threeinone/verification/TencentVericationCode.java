/*
 * Runs a captcha check behind the VericationCode base and reports each outcome through
 * mCallback.onRes. startVerify draws a fresh six-digit number into mRandStr and then reports
 * SUCCESS with an empty ticket. The listener maps a captcha result JSON to SUCCESS, LOAD_FAILED or
 * VERIFY_FAILED and stores the returned randstr, which getRandStr exposes afterwards.
 * destroyVerify dismisses the dialog only if one has been assigned.
 */
package com.cyberix.dfth_threeinone.verification;

import android.content.Context;

import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captcha flow; results reach mCallback.onRes as SUCCESS with a ticket on success, LOAD_FAILED
 * (-1001) passed through, and VERIFY_FAILED for any other failure.
 */
public class TencentVericationCode extends VericationCode<TencentVerifyCallback> {

    //...............腾讯验证码...............//
    private static final String APPID = "YOUR_CAPTCHA_APP_ID";
    private TCaptchaDialog mDialog;
    private String mRandStr;
    /**
     * Starts empty, so getRandStr returns "" until a result with ret 0 has been handled.
     */
    private String mGenRandStr = "";

    public TencentVericationCode(Context context) {
        super(context);
    }


    private void randSixStr() {
        Random rand = new Random();
        // nextInt(899999) yields 0 to 899998, so adding 100000 gives 100000 to 999998, which is
        // always six digits.
        mRandStr = String.valueOf(rand.nextInt(899999) + 100000);
    }

    @Override
    public void startVerify() {
        randSixStr();
        mCallback.onRes(SUCCESS, "");
    }

    @Override
    public void destroyVerify() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public String getRandStr() {
        return mGenRandStr;
    }


    private final TCaptchaVerifyListener mListener = new TCaptchaVerifyListener() {
        public void onVerifyCallback(JSONObject jsonObject) {
            // Returns before parsing, so no result is reported while no callback is set.
            if (mCallback == null) {
                return;
            }
            try {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // The randstr is stored before onRes runs, so the callback can already read it
                    // through getRandStr.
                    mGenRandStr = jsonObject.getString("randstr");
                    mCallback.onRes(SUCCESS, jsonObject.getString("ticket"));
                } else if (ret == -1001) {
                    mCallback.onRes(LOAD_FAILED, "");
                } else {
                    mCallback.onRes(VERIFY_FAILED, "");
                }
            } catch (JSONException e) {
                // A missing or non-numeric "ret", "randstr" or "ticket" key ends here; if only
                // "ticket" is missing, mGenRandStr has already been updated.
                mCallback.onRes(VERIFY_FAILED, "");
                e.printStackTrace();
            }
        }
    };
}
