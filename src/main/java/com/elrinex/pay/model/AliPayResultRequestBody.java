/*
 * Request body holding one Alipay payment result, field by field, together with its sign and sign
 * type. It is filled only through setters, one per field, and passes the app id to
 * BaseRequestBody. No getter in this class reads the fields back.
 */
package com.elrinex.pay.model;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

/**
 * 支付宝支付结果查询的请求对象：支付宝返回的各字段及签名
 */
public class AliPayResultRequestBody extends BaseRequestBody {
    private String charset;
    private String code;
    private String msg;
    private String out_trade_no;
    private String seller_id;
    /**
     * Stored as given; nothing here computes or checks the signature.
     */
    private String sign;
    private String sign_type;
    private String timestamp;
    private String total_amount;
    private String trade_no;

    /**
     * appId goes straight to BaseRequestBody.
     */
    public AliPayResultRequestBody(String appId) {
        super(appId);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
