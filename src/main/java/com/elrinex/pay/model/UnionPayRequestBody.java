/*
 * Request body carrying a merchant id, an order id and a transaction time, each filled through its
 * own setter.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

/**
 * 银联支付下单及结果查询的请求对象
 */
public class UnionPayRequestBody extends BaseRequestBody {
    private String merId;
    private String orderId;
    private String txnTime;

    public UnionPayRequestBody() {
        // Passes null as the app id, unlike the Alipay body, which takes one.
        super(null);
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }
}
