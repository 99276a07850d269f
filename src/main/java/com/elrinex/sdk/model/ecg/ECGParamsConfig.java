/*
 * Holds the settings and running state of one ECG measurement: file splitting, stop kind, upload
 * and end flags, battery, symptom, a private config and two heart-rate accumulators. addHr gathers
 * rates until calcPaceRate averages them into a pace value, and while that pace is nonzero addHr
 * empties the list instead of adding. addBufferHr keeps a sliding window of recent rates that
 * getBufferHr averages only once it is full. A symptom change notifies observers, and battery
 * reporting depends on the device type and software version inherited from DeviceParamsConfig.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.model.DeviceParamsConfig;

import java.util.ArrayList;
import java.util.List;

public class ECGParamsConfig extends DeviceParamsConfig {

	// 控制停止
	public static final int CONTROL_STOP = 1;

	// 设备停止
	public static final int DEVICE_STOP = 0;

	// 当个文件时长
	private long mDivideTime = -1;
	/**
	 * Takes CONTROL_STOP or DEVICE_STOP and starts as DEVICE_STOP.
	 */
	private int mStopType = DEVICE_STOP;

	// 是否销毁
	private boolean mDestroy;
	// 是否实时上传
	private boolean mRealUpload;
	// 是否直接结束
	private boolean mDirectEnd;
	// 文件大小
	private long mFileSize;

	// 配置相关
	private EmergencyPrivateConfig mPrivateConfig;

	/**
	 * Filled by addHr and averaged by calcPaceRate, which empties it after each run.
	 */
	private List<Integer> mHeartRates = new ArrayList<Integer>();
	/**
	 * Holds at most ten rates, the oldest dropped first.
	 */
	private List<Integer> mBufferHr = new ArrayList<Integer>();
	/**
	 * A value of -1 means no peak has been seen yet, so the first addBufferHr call can never clear
	 * the window.
	 */
	private int mBufferLastPeak = -1;
	private int mStartPeak = -1;
	/**
	 * Zero means no pace was computed or the last average was below 30, and only then does addHr
	 * collect rates.
	 */
	private int mCalcPace = 0;
	private long mWarnTime;
	private int mMeasurableDuration = Integer.MAX_VALUE;
	private int mMeasuredDuration = 0;
	private String mSymptom = "-1";
	/**
	 * Starts at -2, and setDeviceType sets it to -100 for EcgDevice.
	 */
	private int mBattery = -2;
	private String mSymptomLast = "";

	public ECGParamsConfig(String macAddress) {
		super(macAddress);
	}

	public String getSymptom() {
		return mSymptom;
	}

	public void setSymptom(String symptom, String symptomLast) {
		// Both strings are stored together, and observers are notified only when at least one of
		// them differs from the stored value.
		if (!mSymptom.equals(symptom) || !mSymptomLast.equals(symptomLast)) {
			mSymptom = symptom;
			mSymptomLast = symptomLast;
			setChanged();
			notifyObservers();
		}
	}

	public String getSymptomLast() {
		return mSymptomLast;
	}

	public String getMacAddress() {
		return mMacAddress;
	}

	@Override
	public void setDeviceType(int deviceType) {
		super.setDeviceType(deviceType);
		// Device type EcgDevice (7) starts at -100 instead of the default -2.
		if (deviceType == DfthDevice.EcgDevice) {
			// This overwrites any value set earlier through setBattery.
			mBattery = -100;
		}
	}

	public int getBattery() {
		// When battery check is unsupported, the stored value is ignored and -100 (EcgDevice) or -2
		// is reported; getWatchBattery returns it raw.
		if (SupportedDevice.supportBatteryCheck(mDeviceType, mSoftVersion)) {
			return mBattery;
		} else
			return mDeviceType == DfthDevice.EcgDevice ? -100 : -2;
	}

	public int getWatchBattery() {
		return mBattery;
	}

	public void setBattery(int mBattery) {
		this.mBattery = mBattery;
	}

	public EmergencyPrivateConfig getPrivateConfig() {
		return mPrivateConfig;
	}

	public void setPrivateConfig(EmergencyPrivateConfig config) {
		if (config != null) {
			// A null config is ignored, and a config is kept only if its time is not older than
			// the stored one. For example, with stored time 100 an incoming time of 90 is dropped
			// and 100 replaces it.
			if (mPrivateConfig == null
					|| mPrivateConfig.time <= config.time) {
				mPrivateConfig = config;
			}
		}
	}

	public boolean isRealUpload() {
		return mRealUpload;
	}

	public void setRealUpload(boolean realUpload) {
		this.mRealUpload = realUpload;
	}

	public boolean isDirectEnd() {
		return mDirectEnd;
	}

	public void setDirectEnd(boolean directEnd) {
		this.mDirectEnd = directEnd;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileSize(long mFileSize) {
		this.mFileSize = mFileSize;
	}

	public long getDivideTime() {
		return mDivideTime;
	}

	public void setDivideTime(long mDivideTime) {
		this.mDivideTime = mDivideTime;
	}

	public int getStopType() {
		return mStopType;
	}

	public void setStopType(int mStopType) {
		this.mStopType = mStopType;
	}

	public boolean isDestroy() {
		return mDestroy;
	}

	public void setDestroy(boolean mDestroy) {
		this.mDestroy = mDestroy;
	}

	public int getStartPeak() {
		return mStartPeak;
	}

	public void setStartPeak(int mStartPeak) {
		this.mStartPeak = mStartPeak;
	}

	public void addHr(int hr) {
		// While a pace is set, each call empties the list, so rates gathered before the pace was
		// computed are not reused.
		if (mCalcPace == 0) {
			mHeartRates.add(hr);
		} else {
			mHeartRates.clear();
		}
	}

	public void clear() {
		mHeartRates.clear();
	}

	/**
	 * Uses integer division, so rates 60, 61 and 64 sum to 185 and give 61. An empty list keeps
	 * the previous pace, which is still checked against 30. Any result below 30 becomes 0, so
	 * addHr starts collecting again.
	 */
	public void calcPaceRate() {
		int m = 0;
		for (int i : mHeartRates) {
			m += i;
		}
		if (mHeartRates.size() != 0) {
			mCalcPace = m / mHeartRates.size();
		}
		if (mCalcPace < 30) {
			mCalcPace = 0;
		}
		clear();
	}

	public int getCalcPace() {
		return mCalcPace;
	}

	public long getWarnTime() {
		return mWarnTime;
	}

	public void setWarnTime(long mWarnTime) {
		this.mWarnTime = mWarnTime;
	}

	public int getMeasurableDuration() {
		return mMeasurableDuration;
	}

	public void setMeasurableDuration(int mMeasurableDuration) {
		this.mMeasurableDuration = mMeasurableDuration;
	}

	public int getMeasuredDuration() {
		return mMeasuredDuration;
	}

	public void setMeasuredDuration(int mMeasuredDuration) {
		this.mMeasuredDuration = mMeasuredDuration;
	}

	public void addBufferHr(int hr, int cur_peak) {
		// If the previous peak exists and the new peak is more than 1250 past it, the window is
		// emptied and this rate is dropped. For example, peaks 1000 then 2300 give a gap of 1300.
		// The peak is stored in every case.
		if (cur_peak - mBufferLastPeak > 1250 && mBufferLastPeak != -1) {
			mBufferHr.clear();
		} else {
			if (mBufferHr.size() == 10) {
				mBufferHr.remove(0);
			}
			mBufferHr.add(hr);
		}
		mBufferLastPeak = cur_peak;
	}

	public int getBufferHr() {
		// Returns -1 until ten rates are present. Ten rates summing to 725 give 72.
		if (mBufferHr.size() < 10)
			return -1;
		int s = 0;
		for (int i : mBufferHr) {
			s += i;
		}
		return s / mBufferHr.size();
	}


	private boolean mMeasuring;

	public void setMeasuring(boolean measuring) {
		mMeasuring = measuring;
	}

	/**
	 * 同时测血氧的血氧仪地址，取自设备转发配置；未配置时为空。
	 */
	public String getSpo2MacAddress() {
		// Reads the database config on every call, so isHaveSpo2 follows config changes without
		// any caching here.
		return com.elrinex.sdk.DfthSDKManager.getManager().getDatabase().getConfig().macBOAddress;
	}

	public boolean isHaveSpo2() {
		return !android.text.TextUtils.isEmpty(getSpo2MacAddress());
	}
}
