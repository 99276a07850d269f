/*
 * A mutable holder of Bo and PR summary statistics. For each it holds the maximum and minimum with
 * their times and statuses, plus an average, and one total count is shared by both. Setters store
 * values as given, with no checks that the minimum is not above the maximum or that the average
 * lies between them.
 */
package com.elrinex.sdk.Protocol.bo;

public class BoStatInfo
{
    /**
     * Each field stays 0 until set, so an unset value cannot be told apart from a real 0.
     */
    private int mMaxBoValue;
    private long mMaxBoValueTime;
    private int mMaxBoStatus;

    private int mMinBoValue;
    private long mMinBoValueTime;
    private int mMinBoStatus;

    /**
     * The average is held as an int, so any fractional part must be dropped or rounded before it
     * is set.
     */
    private int mAverBoValue;

    private int mMaxPRValue;
    private long mMaxPRValueTime;
    private int mMaxPRStatus;

    private int mMinPRValue;
    private long mMinPRValueTime;
    private int mMinPRStatus;

    private int mAverPRValue;

    /**
     * Callers supply this count; nothing here derives it from the other fields.
     */
    private int mTotalCount;

    public int getMaxBoValue() {
        return mMaxBoValue;
    }

    public void setMaxBoValue(int maxBoValue) {
        mMaxBoValue = maxBoValue;
    }

    public long getMaxBoValueTime() {
        return mMaxBoValueTime;
    }

    public void setMaxBoValueTime(long maxBoValueTime) {
        mMaxBoValueTime = maxBoValueTime;
    }

    public int getMaxBoStatus() {
        return mMaxBoStatus;
    }

    public void setMaxBoStatus(int maxBoStatus) {
        mMaxBoStatus = maxBoStatus;
    }

    public int getMinBoValue() {
        return mMinBoValue;
    }

    public void setMinBoValue(int minBoValue) {
        mMinBoValue = minBoValue;
    }

    public long getMinBoValueTime() {
        return mMinBoValueTime;
    }

    public void setMinBoValueTime(long minBoValueTime) {
        mMinBoValueTime = minBoValueTime;
    }

    public int getMinBoStatus() {
        return mMinBoStatus;
    }

    public void setMinBoStatus(int minBoStatus) {
        mMinBoStatus = minBoStatus;
    }

    public int getAverBoValue() {
        return mAverBoValue;
    }

    public void setAverBoValue(int averBoValue) {
        mAverBoValue = averBoValue;
    }

    public int getMaxPRValue() {
        return mMaxPRValue;
    }

    public void setMaxPRValue(int maxPRValue) {
        mMaxPRValue = maxPRValue;
    }

    public long getMaxPRValueTime() {
        return mMaxPRValueTime;
    }

    public void setMaxPRValueTime(long maxPRValueTime) {
        mMaxPRValueTime = maxPRValueTime;
    }

    public int getMaxPRStatus() {
        return mMaxPRStatus;
    }

    public void setMaxPRStatus(int maxPRStatus) {
        mMaxPRStatus = maxPRStatus;
    }

    public int getMinPRValue() {
        return mMinPRValue;
    }

    public void setMinPRValue(int minPRValue) {
        mMinPRValue = minPRValue;
    }

    public long getMinPRValueTime() {
        return mMinPRValueTime;
    }

    public void setMinPRValueTime(long minPRValueTime) {
        mMinPRValueTime = minPRValueTime;
    }

    public int getMinPRStatus() {
        return mMinPRStatus;
    }

    public void setMinPRStatus(int minPRStatus) {
        mMinPRStatus = minPRStatus;
    }

    public int getAverPRValue() {
        return mAverPRValue;
    }

    public void setAverPRValue(int averPRValue) {
        mAverPRValue = averPRValue;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }
}
