/*
 * Wraps a PayCallBack so each onResponse is re-posted to the main thread through DispatchUtils. A
 * null wrapped callback makes responses be dropped.
 */
package com.elrinex.pay.internal;

import com.elrinex.pay.listener.PayCallBack;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

public class InnerPayCallBack implements PayCallBack {

    private PayCallBack mCallBack;

    public InnerPayCallBack(PayCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(final GoodsOrder goodsOrder, final int result, final String error) {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                // Checked when the task runs on the main thread, not when it is posted.
                if (mCallBack != null) {
                    mCallBack.onResponse(goodsOrder, result, error);
                }
            }
        });
    }
}
