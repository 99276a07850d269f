/*
 * Read-only description of one member service package: a numeric cardType, display texts, a price
 * held as text, and the serviceId. It has no setters and no constructor arguments, so the fields
 * can only be filled by reflection.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 会员服务包
 */
public class MemberServiceBean {
    private int cardType;
    private String cardTitle;
    private String cardDesc;
    private String cardSign;
    private String cardPrice;
    private String serviceId;

    public int getCardType() {
        return cardType;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public String getCardSign() {
        return cardSign;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getServiceId() {
        return serviceId;
    }
}
