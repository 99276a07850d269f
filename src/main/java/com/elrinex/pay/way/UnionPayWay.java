/*
 * Payment method on PayWay whose hooks are empty: startPay calls getPayOrder, which does nothing,
 * and the type, partner ID and platform ID getters return null, so a started payment ends here
 * without calling payBack or any dialog.
 */
package com.elrinex.pay.way;

import android.app.Activity;

import com.elrinex.pay.model.PayType;
import com.elrinex.pay.network.PayService;

public class UnionPayWay extends PayWay {

    public UnionPayWay(Activity activity, PayService service) {
        super(activity, service);
    }

    @Override
    public PayType getPayType() {
        return null;
    }

    @Override
    public String getPartnerId() {
        return null;
    }

    @Override
    public String getPayId() {
        return null;
    }

    private long mTime;

    @Override
    protected void startPay() {
        getPayOrder();
    }

    private void getPayOrder() {

    }

    private void payUnion(final String payData) {

    }

    @Override
    public void getPayResult() {

    }
}
