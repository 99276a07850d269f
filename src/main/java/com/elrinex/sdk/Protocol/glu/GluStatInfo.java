/*
 * Holds a summary of one measurement series: the maximum and minimum values with their occurrence
 * times and status codes, the average, and the total number of readings. Nothing here computes or
 * checks the values; each field is only stored and returned through plain accessors.
 */
package com.elrinex.sdk.Protocol.glu;

import java.io.Serializable;

/**
 * Implements Serializable without an explicit serialVersionUID, so adding, removing or retyping
 * fields changes the default ID and can stop older serialized instances from being read.
 */
public class GluStatInfo implements Serializable {

	/**
	 * 最大值
	 */
	private float mMaxValue;

	/**
	 * 最大值发生时间
	 */
	private long mMaxValueTime;

	/**
	 * 最小值
	 */
	private float mMinValue;

	/**
	 * 最小值发生时间值
	 */
	private long mMinValueTime;

	/**
	 * 平均值
	 */
	private float mAverValue;
	/**
	 * 此次测量共测量的次数
	 */
	private int mTotalCount;
	/**
	 * 最大值测量状态
	 */
	private int mMaxStatus;
	/**
	 * 最小值测量状态
	 */
	private int mMinStatus;

	public float getMaxValue() {
		return mMaxValue;
	}

	public void setMaxValue(float maxValue) {
		mMaxValue = maxValue;
	}

	public long getMaxValueTime() {
		return mMaxValueTime;
	}

	/**
	 * The time is kept as a raw long with no unit conversion, so its unit is whatever the caller
	 * supplies.
	 */
	public void setMaxValueTime(long maxValueTime) {
		mMaxValueTime = maxValueTime;
	}

	public float getMinValue() {
		return mMinValue;
	}

	public void setMinValue(float minValue) {
		mMinValue = minValue;
	}

	public long getMinValueTime() {
		return mMinValueTime;
	}

	public void setMinValueTime(long minValueTime) {
		mMinValueTime = minValueTime;
	}

	public float getAverValue() {
		return mAverValue;
	}

	public void setAverValue(float averValue) {
		mAverValue = averValue;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	/**
	 * No check links the count to the average or to the min and max, so a count of 0 can sit
	 * beside nonzero values.
	 */
	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}

	public int getMaxStatus() {
		return mMaxStatus;
	}

	public void setMaxStatus(int maxStatus) {
		mMaxStatus = maxStatus;
	}

	public int getMinStatus() {
		return mMinStatus;
	}

	public void setMinStatus(int minStatus) {
		mMinStatus = minStatus;
	}

}
