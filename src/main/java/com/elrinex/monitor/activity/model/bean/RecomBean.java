/*
 * One row of the home recommendation list, tagged by type as TOP, BANNER, TITLE or ITEM. The other
 * fields describe a recommended plan. Only type and title can be set; every other field has a
 * getter only and stays null or zero unless filled by reflection.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;

/**
 * 推荐方案（首页推荐列表的一项）
 */
public class RecomBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Type {TOP, BANNER, TITLE, ITEM}

    private Type type;
    private String title;
    private String explainId;
    private String serviceId;
    private String servicePrice;
    /**
     * state is the only numeric field, so it is compared as an int, while servicePrice stays text.
     */
    private int state;
    private String recommendContent;
    private String url;
    private String module;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplainId() {
        return explainId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public int getState() {
        return state;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public String getUrl() {
        return url;
    }

    public String getModule() {
        return module;
    }
}
