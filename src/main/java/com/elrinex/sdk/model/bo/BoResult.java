/*
 * Holds one measured result of blood oxygen and pulse rate values, together with the moments the
 * extremes occurred, and extends the shared data result type. Each field tagged with Column is
 * mapped by the ORM library to the named table column. The list of individual samples is tagged
 * Ignore, so it lives only in memory beside the persisted summary. Most value fields are public,
 * so callers can write them directly as well as through the setters.
 */
package com.elrinex.sdk.model.bo;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量结果
 */
public class BoResult extends DfthDataResult {

    @Column(name = "eid")
    public String mEid;

    /**
     * 血氧值与脉率的最大值、最小值、平均值
     */
    @Column(name = "max_bo_value")
    public int mMaxBoValue;
    @Column(name = "min_bo_value")
    public int mMinBoValue;
    @Column(name = "aver_bo_value")
    public int mAverBoValue;
    /**
     * Nothing in this class derives the current, maximum, minimum or average values from the
     * sample list; whoever fills the result must set them, and unset ones stay 0.
     */
    @Column(name = "bo_value")
    public int mBoValue;

    @Column(name = "max_pr_value")
    public int mMaxPrValue;
    @Column(name = "min_pr_value")
    public int mMinPrValue;
    @Column(name = "aver_pr_value")
    public int mAverPrValue;
    @Column(name = "pr_value")
    public int mPrValue;

    /**
     * MAC地址
     */
    @Column(name = "mac_address")
    private String mMacAddress;

    /**
     * The upload state is an int, not a boolean, and this class places no range on it; a new
     * result starts at 0.
     */
    @Column(name = "is_upload")
    private int mIsUpload;

    /**
     * 时区
     */
    @Column(name = "time_zone")
    private String mTimeZone;

    @Column(name = "path")
    public String mPath;

    // 最大血氧值、最小血氧值发生的时间
    @Column(name = "max_bo_value_time")
    public long mMaxBoValueTime;
    /**
     * These times are plain longs with no link enforced to the values they belong to; each stays 0
     * until set.
     */
    @Column(name = "min_bo_value_time")
    public long mMinBoValueTime;

    // 最大脉率、最小脉率发生的时间
    @Column(name = "max_pr_value_time")
    public long mMaxPrValueTime;
    @Column(name = "min_pr_value_time")
    public long mMinPrValueTime;

    /**
     * Kept out of the table columns, so samples are not saved with the result's row.
     */
    @Ignore
    private List<BoData> mDatas;

    /**
     * Creating the list here lets addData, clearData and getDatas work on a new result without a
     * null check.
     */
    public BoResult() {
        mDatas = new ArrayList<>();
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public int getMaxBoValue() {
        return mMaxBoValue;
    }

    public void setMaxBoValue(int maxBoValue) {
        mMaxBoValue = maxBoValue;
    }

    public int getMinBoValue() {
        return mMinBoValue;
    }

    public void setMinBoValue(int minBoValue) {
        mMinBoValue = minBoValue;
    }

    public int getAverBoValue() {
        return mAverBoValue;
    }

    public void setAverBoValue(int averBoValue) {
        mAverBoValue = averBoValue;
    }

    public int getBoValue() {
        return mBoValue;
    }

    public void setBoValue(int boValue) {
        mBoValue = boValue;
    }

    public int getMaxPrValue() {
        return mMaxPrValue;
    }

    public void setMaxPrValue(int maxPrValue) {
        mMaxPrValue = maxPrValue;
    }

    public int getMinPrValue() {
        return mMinPrValue;
    }

    public void setMinPrValue(int minPrValue) {
        mMinPrValue = minPrValue;
    }

    public int getAverPrValue() {
        return mAverPrValue;
    }

    public void setAverPrValue(int averPrValue) {
        mAverPrValue = averPrValue;
    }

    public int getPrValue() {
        return mPrValue;
    }

    public void setPrValue(int prValue) {
        mPrValue = prValue;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public int getIsUpload() {
        return mIsUpload;
    }

    public void setIsUpload(int isUpload) {
        mIsUpload = isUpload;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public long getMaxBoValueTime() {
        return mMaxBoValueTime;
    }

    public void setMaxBoValueTime(long maxBoValueTime) {
        mMaxBoValueTime = maxBoValueTime;
    }

    public long getMinBoValueTime() {
        return mMinBoValueTime;
    }

    public void setMinBoValueTime(long minBoValueTime) {
        mMinBoValueTime = minBoValueTime;
    }

    public long getMaxPrValueTime() {
        return mMaxPrValueTime;
    }

    public void setMaxPrValueTime(long maxPrValueTime) {
        mMaxPrValueTime = maxPrValueTime;
    }

    public long getMinPrValueTime() {
        return mMinPrValueTime;
    }

    public void setMinPrValueTime(long minPrValueTime) {
        mMinPrValueTime = minPrValueTime;
    }

    /**
     * Appends in call order with no check for duplicates or null.
     */
    public void addData(BoData data) {
        mDatas.add(data);
    }

    /**
     * Empties only the sample list; the summary values and times keep their contents.
     */
    public void clearData() {
        mDatas.clear();
    }

    /**
     * Returns the same list object, not a copy, so changes made by the caller alter this result's
     * samples.
     */
    public List<BoData> getDatas() {
        return mDatas;
    }
}
