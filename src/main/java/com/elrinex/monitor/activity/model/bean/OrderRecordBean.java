/*
 * Read-only order record, nested in the list, detail and result packages. Every field is a string,
 * so payAmount must be parsed before any sum or comparison, and orderType and orderState are
 * compared as text.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 订单记录
 */
public class OrderRecordBean {
    private String id;
    private String orderType;
    private String orderState;
    private String payAmount;
    private String productName;
    private String serviceIntroduction;
    private String createTime;
    private String orderNumber;

    public String getId() {
        return id;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getServiceIntroduction() {
        return serviceIntroduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
