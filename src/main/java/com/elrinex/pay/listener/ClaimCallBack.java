/*
 * Callback that delivers claim goods data with an integer code and message.
 */
package com.elrinex.pay.listener;

import com.elrinex.pay.model.DfthClaimGoods;

/**
 * 索赔的回调
 */
public interface ClaimCallBack {
    void onResponse(DfthClaimGoods data, int code, String msg);
}
