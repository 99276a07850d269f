/*
 * Assigns the seven view fields of a PaymentDialog by id from a view tree and later sets them back
 * to null. The one-argument constructor uses the dialog window's decor view as the tree, so the
 * dialog's content must already be in place; the two-argument form accepts any root. Each lookup
 * throws, with the quoted field name in the message, when an id is absent or the view is not of
 * the expected class.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PaymentDialog_ViewBinding implements Unbinder {
    private PaymentDialog target;

    @UiThread
    public PaymentDialog_ViewBinding(PaymentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
        // The target is kept only so unbind can reach the same dialog.
        this.target = target;

        target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_close_btn, "field 'mCloseBtn'", ImageView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mPriceTv'", TextView.class);
        target.mWeChatSelect = Utils.findRequiredViewAsType(source, R.id.rl_wechat_select, "field 'mWeChatSelect'", RelativeLayout.class);
        target.mWeChatSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'mWeChatSelectIv'", ImageView.class);
        target.mAlipaySelect = Utils.findRequiredViewAsType(source, R.id.rl_alipay_select, "field 'mAlipaySelect'", RelativeLayout.class);
        target.mAlipaySelectIv = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'mAlipaySelectIv'", ImageView.class);
        target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'mPayBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentDialog target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of silently nulling
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseBtn = null;
        target.mPriceTv = null;
        target.mWeChatSelect = null;
        target.mWeChatSelectIv = null;
        target.mAlipaySelect = null;
        target.mAlipaySelectIv = null;
        target.mPayBtn = null;
    }
}
