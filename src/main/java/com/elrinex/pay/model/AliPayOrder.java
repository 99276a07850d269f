/*
 * Alipay payment reply whose public fields Gson fills from the JSON keys named in each
 * SerializedName.
 */
package com.elrinex.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝支付返回对象
 */

public class AliPayOrder extends PayOrder {
    @SerializedName("payType")
    public String mPayType;
    @SerializedName("return_code")
    public String mReturnCode;
    @SerializedName("return_msg")
    public String mReturnMsg;
    /**
     * Read from the JSON key payorder, not from the field name.
     */
    @SerializedName("payorder")
    public String mPayCoder;
}
