/*
 * Read-only result of placing an order: the order's own ids plus the signed parameters handed to a
 * payment client to start paying. Every value, timeStamp included, is a string and is kept as
 * received; nothing here builds or checks the signature.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 下单返回的支付参数
 */
public class OrderPayBean {
    private String orderId;
    private String outTradeNo;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getOrderId() {
        return orderId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
