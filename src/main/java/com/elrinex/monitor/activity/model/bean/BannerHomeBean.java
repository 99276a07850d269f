/*
 * Holds one home-page top banner's fields as strings, written through setters and read through
 * getters. Every getter turns a null field into an empty string, so callers can show or compare
 * values without null checks, while setters store the argument unchanged.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 首页顶部横幅活动view
 */
public class BannerHomeBean  {

    private String id;

    private String bannerName;

    private String bannerType;

    private String bannerUrl;

    private String bannerContent;

    private String bannerLink;

    private String createTime;


    /**
     * Returns "" rather than null: after setId(null), or on a fresh instance, getId() yields "",
     * so a stored null and an empty id read the same.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerName() {
        return bannerName == null ? "" : bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerType() {
        return bannerType == null ? "" : bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl == null ? "" : bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerContent() {
        return bannerContent == null ? "" : bannerContent;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public String getBannerLink() {
        return bannerLink == null ? "" : bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
