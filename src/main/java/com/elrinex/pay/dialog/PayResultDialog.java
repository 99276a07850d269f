/*
 * Asks whether the payment was completed and reports the answer through PayResultDialogListener:
 * tapping have_done_pay calls onDone, and have_no_done_pay calls onNoDone. The dialog cannot be
 * cancelled and never dismisses itself, so the listener decides what happens next.
 */
package com.elrinex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrinex.pay.R;
import com.elrinex.pay.utils.DfthPayUtils;

public class PayResultDialog extends Dialog {
    private PayResultDialogListener mListener;

    public PayResultDialog(Context context, PayResultDialogListener listener) {
        super(context, R.style.pay_dialog_style);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dfth_pay_result_dialog, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 8640 / 11
        // = 785 pixels.
        layoutParams.width = DfthPayUtils.getScreenWidth() * 8 / 11;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        setContentView(view, layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.have_done_pay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null listener is allowed; the taps then do nothing.
                if (mListener != null) {
                    mListener.onDone();
                }

            }
        });
        view.findViewById(R.id.have_no_done_pay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onNoDone();
                }

            }
        });
    }

    public interface PayResultDialogListener {
        void onDone();

        void onNoDone();
    }
}
