/*
 * Shows the progress layout in a dialog at half the screen width, styled with pay_dialog_style.
 * The back key and outside touches cannot close it, and it has no controls, so the code that shows
 * it must dismiss it.
 */
package com.elrinex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrinex.pay.R;
import com.elrinex.pay.utils.DfthPayUtils;

/**
 * 微信等待支付授权proDialog
 **/
public class PayProgressDialog extends Dialog {
    public PayProgressDialog(Context context) {
        super(context, R.style.pay_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dfth_pay_progress_dialog, null);
        // The zero sizes are placeholders, overwritten just below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        layoutParams.width = DfthPayUtils.getScreenWidth() / 2;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        setContentView(view, layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
