/*
 * Asks the user to confirm cancelling the account, which is allowed only after ticking an
 * agreement checkbox. initWidget makes the bracketed title in the agreement label colored,
 * enlarged and clickable; tapping it opens the agreement page in CommonWebViewActivity. The
 * confirm button checks the checkbox first. If it is unticked, a toast is shown and the dialog
 * stays open; otherwise confirm, like cancel, notifies the optional listener and dismisses.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.util.ToastUtils;

public class CancelAccountDialog extends BaseDialog {

    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;
    @BindView(R.id.tv_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    private OnClickListener mListener;

    public CancelAccountDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //《注销协议》
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));
        // The text is 13 characters long. Indices 7 to 13 cover the bracketed title 《注销协议》, from
        // the opening bracket to the end of the string.
        CharSequence charSequence = "我已阅读并同意《注销协议》";
        SpannableString userString = new SpannableString(charSequence);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a span's end join the span. Here all
        // three spans end at the string's end.
        userString.setSpan(colorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.showActivity(getContext(), 1,
                        "https://app.example/agreement/cancel_agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turning off the underline that ClickableSpan draws by default leaves only the
                // color span to mark the link.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A size of 14 with dip set to true is read as 14 density-independent pixels.
        userString.setSpan(new AbsoluteSizeSpan(14, true), 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserAgreeTv.setText(userString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color hides the background a pressed link would otherwise show.
        mUserAgreeTv.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public CancelAccountDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(false);
            dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {
            //判断是否同意注销协议
            if (!mUserAgreeCb.isChecked()) {
                ToastUtils.showLong("请先同意《注销协议》");
                return;
            }
            if (mListener != null) mListener.onClick(true);
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_account;
    }

    public interface OnClickListener {

        void onClick(boolean isOK);

    }

}
