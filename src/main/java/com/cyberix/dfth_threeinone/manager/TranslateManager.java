/*
 * Gives doctor conclusions and server messages in the device language. Under a zh_CN locale the
 * text is used as is. Otherwise the English text comes from the ECGResult's cached field or from
 * the SDK translate service. The two getECGResultDoctor overloads try the cached English first; on
 * a miss they translate the Chinese conclusion, save it on the result and in the database, and
 * then deliver it. toastTranslateResult and getTranslateResult translate on every call and cache
 * nothing.
 */
package com.cyberix.dfth_threeinone.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.TranslateResponse;

import java.util.Locale;

public class TranslateManager {
    /**
     * The callback may run at once (Chinese locale or cached English) or later after the network
     * call. It never runs if the translation returns no data.
     */
    public static void getECGResultDoctor(final ECGResult result, final TranslateCallBack callBack) {
        if (isChinese()) {
            callBack.onResult(result.getDoctorResult());
        } else {
            if (!TextUtils.isEmpty(result.getDoctorResultEN())) {
                callBack.onResult(result.getDoctorResultEN());
            } else {
                DfthSDKManager.getManager().getDfthService().translate(result.getDoctorResult()).asyncExecute(new DfthServiceCallBack<TranslateResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<TranslateResponse> response) {
                        if (response.mData != null) {
                            result.setDoctorResultEN(response.mData.result);
                            // Saving the translation means the next call for this result finds the
                            // English field filled and skips the network.
                            DfthSDKManager.getManager().getDatabase().updateECGResult(result);
                            callBack.onResult(result.getDoctorResultEN());
                        }
                    }
                });
            }
        }
    }

    /**
     * Under a Chinese locale this shows the caller's defaultText, not the result's doctor
     * conclusion, so callers pass the text they want there.
     */
    public static void getECGResultDoctor(final TextView textView, final ECGResult result, String defaultText) {
        if (isChinese()) {
            textView.setText(defaultText);
        } else {
            if (!TextUtils.isEmpty(result.getDoctorResultEN())) {
                textView.setText(result.getDoctorResultEN());
            } else {
                // The placeholder stays on screen if the translation returns no data.
                textView.setText("loading...");
                DfthSDKManager.getManager().getDfthService().translate(result.getDoctorResult()).asyncExecute(new DfthServiceCallBack<TranslateResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<TranslateResponse> response) {
                        if (response.mData != null) {
                            result.setDoctorResultEN(response.mData.result);
                            DfthSDKManager.getManager().getDatabase().updateECGResult(result);
                            textView.setText(result.getDoctorResultEN());
                        }
                    }
                });
            }
        }
    }

    /**
     * Under a Chinese locale the message is shown unchanged; otherwise the translation is shown,
     * or the network error string when the response has no data.
     */
    public static void toastTranslateResult(String msg, final Activity activity) {
        if (isChinese()) {
            ToastUtils.showShort(activity, msg);
        } else {
            DfthSDKManager.getManager().getDfthService().translate(msg).asyncExecute(new DfthServiceCallBack<TranslateResponse>() {
                @Override
                public void onResponse(DfthServiceResult<TranslateResponse> response) {
                    if (response.mData != null) {
                        ToastUtils.showShort(activity, response.mData.result);
                    } else {
                        ToastUtils.showShort(activity, R.string.network_error);
                    }
                }
            });
        }
    }

    /**
     * Unlike getECGResultDoctor, nothing is cached, so every non-Chinese call makes a new
     * translate request.
     */
    public static void getTranslateResult(final TextView textView, String content) {
        if (isChinese()) {
            textView.setText(content);
        } else {
            textView.setText("loading...");
            DfthSDKManager.getManager().getDfthService().translate(content).asyncExecute(new DfthServiceCallBack<TranslateResponse>() {
                @Override
                public void onResponse(DfthServiceResult<TranslateResponse> response) {
                    if (response.mData != null) {
                        // The text is set only when the view's context is an Activity that is not
                        // finishing; a view with any other kind of context is never updated.
                        if (textView.getContext() instanceof Activity && !((Activity) textView.getContext()).isFinishing()){
                            textView.setText(response.mData.result);
                        }
                    }
                }
            });
        }
    }

    public static boolean isChinese() {
        // Locale.toString gives "zh_CN" for mainland Chinese and "zh_CN_#Hans" when a script is
        // set, and both contain "zh_CN". "zh_TW" and "en_US" return false.
        String language = Locale.getDefault().toString();
        if (language != null && language.contains("zh_CN")) {
            return true;
        } else {
            return false;
        }
    }


    public interface TranslateCallBack {
        void onResult(String result);
    }
}
