/*
 * Callback that hands a goods order back with an integer code and message.
 */
package com.elrinex.pay.listener;

import com.elrinex.pay.model.GoodsOrder;

public interface PayCallBack {
    void onResponse(GoodsOrder goodsOrder, int code, String msg);
}
