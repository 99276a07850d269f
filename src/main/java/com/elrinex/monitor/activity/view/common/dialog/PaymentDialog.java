/*
 * Shows a bottom-anchored payment dialog that displays a price, lets the user switch between two
 * payment rows and hands the chosen type to a listener when the pay button is tapped. mPayType is
 * the shared state: the two row handlers set it to 1 or 2 and swap the focus and unfocus icons,
 * and the pay handler reads it. The dialog is opened with show(price), which also fills the price
 * text.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

public class PaymentDialog extends BaseDialog {

    @BindView(R.id.iv_close_btn)
    ImageView mCloseBtn;

    @BindView(R.id.tv_pay_price)
    TextView mPriceTv;

    @BindView(R.id.rl_wechat_select)
    RelativeLayout mWeChatSelect;

    @BindView(R.id.iv_wechat_select)
    ImageView mWeChatSelectIv;

    @BindView(R.id.rl_alipay_select)
    RelativeLayout mAlipaySelect;

    @BindView(R.id.iv_alipay_select)
    ImageView mAlipaySelectIv;

    @BindView(R.id.tv_pay_btn)
    TextView mPayBtn;

    private OnClickListener mListener;

    /**
     * Starts at 1, so paying without touching either row reports type 1.
     */
    private int mPayType = 1;

    public PaymentDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpWindow();

        mCloseBtn.setOnClickListener(view -> dismiss());
        mWeChatSelect.setOnClickListener(view -> {
            // Tapping the row that is already selected changes neither the type nor the icons.
            if(mPayType != 1) {
                mPayType = 1;
                mWeChatSelectIv.setImageResource(R.mipmap.ic_payment_select_focus);
                mAlipaySelectIv.setImageResource(R.mipmap.ic_payment_select_unfocus);
            }
        });
        mAlipaySelect.setOnClickListener(view -> {
            if(mPayType != 2) {
                mPayType = 2;
                mWeChatSelectIv.setImageResource(R.mipmap.ic_payment_select_unfocus);
                mAlipaySelectIv.setImageResource(R.mipmap.ic_payment_select_focus);
            }
        });
        // The pay button does not dismiss, so the caller decides when to close; with no listener
        // the tap has no effect.
        mPayBtn.setOnClickListener(view -> {
            if(null != mListener) {
                mListener.onPayClick(mPayType);
            }
        });
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public PaymentDialog show(String price) {
        // The price is set after super.show(), which on Android runs the dialog's onCreate the
        // first time it is shown.
        super.show();
        mPriceTv.setText(price);
        return this;
    }

    public PaymentDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_payment;
    }

    public interface OnClickListener {
        void onPayClick(int payType);
    }
}
