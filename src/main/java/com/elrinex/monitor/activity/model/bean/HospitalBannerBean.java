/*
 * Plain mutable holder for a hospital banner's title and description; both stay null until their
 * setters are called.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 医院频道横幅（标题、描述）
 */
public class HospitalBannerBean {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
