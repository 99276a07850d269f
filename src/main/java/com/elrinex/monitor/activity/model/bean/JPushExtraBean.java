/*
 * Exposes only the push type, with no setter to change it.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 极光推送通知的附加字段
 */
public class JPushExtraBean {
    private String type; // 推送类型

    public String getType() {
        return type;
    }
}
