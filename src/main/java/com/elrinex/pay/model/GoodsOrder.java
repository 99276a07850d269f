/*
 * Serializable holder for an order number, read and written under the orderNo key, which
 * PayCallBack passes back.
 */
package com.elrinex.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发起商品交易的请求对象
 */
public class GoodsOrder implements Serializable {

    @SerializedName("orderNo")
    private String mOrderNo;

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }
}
