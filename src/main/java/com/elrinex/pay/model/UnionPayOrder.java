/*
 * UnionPay payment reply holding return and response codes with their messages, an integer payType
 * and the tn value, each read under its JSON key.
 */
package com.elrinex.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 银联支付返回
 */
public class UnionPayOrder extends PayOrder {
    @SerializedName("return_code")
    public String mReturnCode;
    @SerializedName("return_msg")
    public String mReturnMsg;
    @SerializedName("payType")
    public int mPayType;
    @SerializedName("respCode")
    public String mRespCode;
    @SerializedName("respMsg")
    public String mRespMsg;

    @SerializedName("tn")
    public String mTn;
}
