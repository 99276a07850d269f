/*
 * Request body for starting a WeChat Pay payment. Callers set the merchant id, out trade number,
 * device info, spbill_create_ip, limit_pay, trade type and attach fields through separate setters.
 * Gson writes each private field under the snake_case key in its SerializedName annotation.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付请求对象
 */
public class WeixinPayRequestBody extends BaseRequestBody {

    /**
     * The user id goes only to the base request body; this class keeps no copy of it.
     */
    public WeixinPayRequestBody(String userId) {
        super(userId);
    }


    @SerializedName("mch_id")
    private String mPartenerId;

    /**
     * Returns void, unlike the chaining setters in AliPayRequestBody, so each field needs its own
     * statement.
     */
    public void setPartenerId(String mPartenerId) {
        this.mPartenerId = mPartenerId;
    }

    @SerializedName("out_trade_no")
    private String mOutTradeNumber;


    @SerializedName("device_info")
    private String mDeviceInfo;

    public void setDeviceInfo(String mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    public void setOutTradeNumber(String mOutTradeNumber) {
        this.mOutTradeNumber = mOutTradeNumber;
    }

    /**
     * Written under spbill_create_ip, as set through setSpbillCreateIp.
     */
    @SerializedName("spbill_create_ip")
    private String mSpbillCreateIp;
    @SerializedName("limit_pay")
    private String mLimitPay;
    @SerializedName("trade_type")
    private String mTradeType;

    public void setSpbillCreateIp(String mSpbillCreateIp) {
        this.mSpbillCreateIp = mSpbillCreateIp;
    }

    public void setLimitPay(String mLimitPay) {
        this.mLimitPay = mLimitPay;
    }

    public void setTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    /**
     * Fills the field that Gson writes under the key attach; the setter and field names keep the
     * spelling mAttah.
     */
    public void setAttah(String mAttah) {
        this.mAttah = mAttah;
    }

    @SerializedName("attach")
    private String mAttah;
}
