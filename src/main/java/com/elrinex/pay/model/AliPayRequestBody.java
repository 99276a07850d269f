/*
 * Builds the request body for starting an Alipay payment by chaining setters, each of which
 * returns this. Gson writes the private fields under the keys mch_id, out_trade_no and
 * device_info.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.google.gson.annotations.SerializedName;

/**
 * 发起支付宝支付的请求对象
 */
public class AliPayRequestBody extends BaseRequestBody {

    public AliPayRequestBody(String userId) {
        super(userId);
    }

    /**
     * Returns this, so calls can chain, as in new
     * AliPayRequestBody(id).setPartenerId(p).setOutTradeNumber(n).setDeviceInfo(d).
     */
    public AliPayRequestBody setPartenerId(String mPartenerId) {
        this.mPartenerId = mPartenerId;
        return this;
    }

    @SerializedName("mch_id")
    private String mPartenerId;

    @SerializedName("out_trade_no")
    private String mOutTradeNumber;

    @SerializedName("device_info")
    private String mDeviceInfo;

    public AliPayRequestBody setDeviceInfo(String mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
        return this;
    }

    public AliPayRequestBody setOutTradeNumber(String mOutTradeNumber) {
        this.mOutTradeNumber = mOutTradeNumber;
        return this;
    }
}
