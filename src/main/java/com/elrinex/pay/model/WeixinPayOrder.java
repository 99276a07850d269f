/*
 * WeChat Pay reply that Gson maps from snake_case keys. It holds the app id, merchant id, prepay
 * id, nonce string, timestamp, trade type and sign, together with return, result and error codes
 * and messages and an integer payType.
 */
package com.elrinex.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付Response
 */
public class WeixinPayOrder extends PayOrder {


    /**
     * Read from mch_id although the field is named for a partner id.
     */
    @SerializedName("mch_id")
    public String mPartenerId;
    @SerializedName("timestamp")
    public String mTimeStamp;
    @SerializedName("err_code_des")
    public String mErrorCodeDes;
    /**
     * Read from nonce_str.
     */
    @SerializedName("nonce_str")
    public String mRandomString;
    @SerializedName("trade_type")
    public String mTradeType;
    @SerializedName("prepay_id")
    public String mPrepayId;
    @SerializedName("err_code")
    public String mErrCode;
    @SerializedName("appid")
    public String mAppid;
    @SerializedName("result_code")
    public String mResultCode;
    @SerializedName("sign")
    public String mSign;
    @SerializedName("device_info")
    public String mDeviceInfo;
    /**
     * An int here, while the return and result codes are strings.
     */
    @SerializedName("payType")
    public int mPayType;
    @SerializedName("return_code")
    public String mReturnCode;
    @SerializedName("return_msg")
    public String mReturnMsg;


}
