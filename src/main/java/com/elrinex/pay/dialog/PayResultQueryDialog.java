/*
 * Shows an order number with a query button and a done button in a dialog that cannot be
 * cancelled. Pressing query calls the listener's onQueryOrder, then locks the button behind a
 * countdown driven by an ECGTimer ticking every 1000 ms; the button is re-enabled when the
 * countdown ends. Done calls onComplete, and dismissing the dialog stops any running timer. mIndex
 * and mTimer are shared by doQuery, setSecond and the timer's onTick.
 */
package com.elrinex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinex.pay.R;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.utils.DfthPayUtils;
import com.elrinex.sdk.Others.Utils.ECGTimer;

public class PayResultQueryDialog extends Dialog {
    private PayResultQueryListener mListener;
    private GoodsOrder mOrder;
    private TextView mOrderTextView;
    private TextView mQuery;
    /**
     * Counts timer ticks since the last query; the label shows 9 minus this value.
     */
    private int mIndex;
    /**
     * Kept so a new query or a dismiss can stop the running countdown.
     */
    private ECGTimer mTimer;


    public PayResultQueryDialog(Context context, GoodsOrder order, PayResultQueryListener listener) {
        super(context, R.style.pay_dialog_style);
        mListener = listener;
        mOrder = order;
        View view = LayoutInflater.from(context).inflate(R.layout.dfth_pay_result_query_dialog, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mQuery = (TextView) view.findViewById(R.id.query);
        mQuery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doQuery();
            }
        });
        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onComplete();
                }

            }
        });
        // Stops the countdown so ticks don't keep updating a dismissed dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mTimer != null) {
                    mTimer.stop();
                }
            }
        });
        mOrderTextView = (TextView) view.findViewById(R.id.pay_order);
        // The order passed to the constructor must be non-null, since its number is read here.
        mOrderTextView.setText(String.format("支付单号:\t\t%s", new Object[]{mOrder.getOrderNo()}));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        layoutParams.width = DfthPayUtils.getScreenWidth() * 8 / 11;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        setContentView(view, layoutParams);
    }

    private void doQuery() {
        // The previous timer is stopped first so only one countdown updates mIndex.
        if (mTimer != null) {
            mTimer.stop();
        }

        mIndex = 0;
        if (mListener != null) {
            // The listener is notified before the button is locked.
            mListener.onQueryOrder(mOrder);
        }

        enableQuery(false);
        setSecond();
        mTimer = new ECGTimer(1000L) {
            public void onTick() {
                // mIndex starts at 0, so the first nine ticks show 9, 8, ... 1 and then increment.
                // The tenth tick sees 9, stops the timer and re-enables the button.
                if (mIndex == 9) {
                    stop();
                    enableQuery(true);
                } else {
                    setSecond();
                }

                ++mIndex;
            }
        };
        mTimer.start();
    }

    private void setSecond() {
        mQuery.setText(String.format("%d秒继续后查询", new Object[]{9 - mIndex}));
    }

    /**
     * Enabling restores the label and the selector background. Disabling leaves whatever countdown
     * text setSecond wrote and uses the pay_blue_p colour as the background.
     */
    private void enableQuery(boolean enable) {
        if (enable) {
            mQuery.setText("查询");
            mQuery.setEnabled(true);
            mQuery.setBackgroundResource(R.drawable.dfth_pay_selector_button_style);
        } else {
            mQuery.setEnabled(false);
            mQuery.setBackgroundResource(R.color.pay_blue_p);
        }

    }

    public interface PayResultQueryListener {
        void onQueryOrder(GoodsOrder order);

        void onComplete();
    }
}
