/*
 * Shared base for store-type ECG recorders that keep recordings on the device and sync them later.
 * Most operations check mState first and return an error call when the device is disconnected or
 * measuring. Otherwise they return a SimpleDfthCall whose execute runs one Bluetooth action
 * synchronously on mHandle. mSyncAction holds the running health sync: getHealthData sets and
 * clears it, stopSync cancels it and isSync reports it. mDeviceBaseInfo caches the last device
 * info for later health syncs. Plans, start and stop are left to subclasses.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.bluetooth.ECGMarkUploadedAction;
import com.elrinex.sdk.bluetooth.ECGStopSyncDataAction;
import com.elrinex.sdk.bluetooth.ECGSyncBeatAction;
import com.elrinex.sdk.bluetooth.ECGSyncDataAction;
import com.elrinex.sdk.bluetooth.ECGSyncV2HealthAction;
import com.elrinex.sdk.bluetooth.QueryStoreDeviceInfoAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.StoreSingleDeviceDataListener;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.util.LogUtils;

import java.util.List;

public abstract class InnerStoreECGDevice extends InnerDfthSingleECGDevice<StoreSingleDeviceDataListener>{
	
	/**
	 * Set only by a successful queryDeviceInfo, and read when a health sync executes.
	 */
	protected DeviceBaseInfo mDeviceBaseInfo;
	/**
	 * Non-null while a health sync runs; getHealthData sets and clears it under this instance's
	 * monitor.
	 */
	protected ECGSyncV2HealthAction mSyncAction;
	/**
	 * Current plan as stored by subclasses; getCurPlan returns it.
	 */
	protected ECGMeasurePlan mCurPlan;

	public InnerStoreECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
		super(device, scanDeviceInfo);
	}
	
	@Override
	public abstract DfthCall<Boolean> startMeasure(long interval);
	
	@Override
	public abstract DfthCall<Boolean> stopMeasure();
	
	public abstract DfthCall<Boolean> orderPlan(ECGMeasurePlan plan);
	
	public abstract DfthCall<ECGMeasurePlan> queryPlan();
	
	public DfthCall<DeviceBaseInfo> queryDeviceInfo(){
		if(mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(null, "设备未连接，不能查询");
		return new SimpleDfthCall<DeviceBaseInfo>() {

			@Override
			public DfthResult<DeviceBaseInfo> execute() {
				DfthResult<DeviceBaseInfo> result = DispatchUtils.perfromSyncAction(new QueryStoreDeviceInfoAction(mHandle));
				// A null payload leaves the cached info untouched, so a failed query does not
				// erase an earlier result.
				if(result.getReturnData() != null)
					mDeviceBaseInfo = result.getReturnData();
				return result;
			}
		};
	}
	
	public DfthCall<List<ECGStroageResult>> getData(final SyncDataProgress progress,final int startTime,final int length){
		// Sync is refused while measuring or disconnected; the range and length are passed
		// unchanged to the beat action.
		if(mState == DfthDevice.MEASURING ||  mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(null, "不能进行数据同步");
		return new SimpleDfthCall<List<ECGStroageResult>>() {
			
			@Override
			public DfthResult<List<ECGStroageResult>> execute() {
				return DispatchUtils.perfromSyncAction(new ECGSyncBeatAction(progress,mHandle,startTime,length));
			}
		};
	}
	
	public DfthCall<String> getHealthData(final SyncDataProgress progress,final ECGMeasurePlan openCaseMeasurePlan){
		if(mState == DfthDevice.MEASURING ||  mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(null, "不能进行数据同步");
		// This early check only avoids building a call. Two calls can both pass it before either
		// executes, so execute checks again under the lock.
		if(mSyncAction != null){
			LogUtils.i("getHealthData - mSyncAction!=null");
			return createCallByErrorMessage(null, "已经正在同步");
		}
		return new SimpleDfthCall<String>() {

			@Override
			public DfthResult<String> execute() {
				// mDeviceBaseInfo is read when execute runs, so it holds whatever the last
				// successful queryDeviceInfo stored, or null if none has succeeded.
				ECGSyncV2HealthAction action = new ECGSyncV2HealthAction(progress, mHandle, openCaseMeasurePlan,mDeviceBaseInfo);
				synchronized (InnerStoreECGDevice.this) {
					if(mSyncAction != null){
						LogUtils.i("getHealthData - mSyncAction!=null");
						return new DfthResult<>(null, "已经正在同步");
					}
					mSyncAction = action;
				}
				try {
					return DispatchUtils.perfromSyncAction(action);
				} finally {
					synchronized (InnerStoreECGDevice.this) {
						// The field is cleared only if it still holds this action, so a newer sync
						// registered after a stopSync is not wiped.
						if(mSyncAction == action)
							mSyncAction = null;
					}
				}
			}
		};
	}
	
	public DfthCall<Boolean> syncData(final SyncDataProgress progress){
		if(mState == DfthDevice.MEASURING ||  mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(false, "不能进行数据同步");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				return DispatchUtils.perfromSyncAction(new ECGSyncDataAction(mHandle, mUserId));
			}
		};
	}
	
	public boolean isSync(){
		return mSyncAction != null;
	}
	
	public DfthCall<Boolean> stopSync(){
		// While measuring or disconnected, no stop command is sent; a running health sync is
		// cancelled locally and the call reports false.
		if(mState == DfthDevice.MEASURING ||  mState == DfthDevice.DISCONNECTED){
			if(mSyncAction != null){
				mSyncAction.cancel();
				mSyncAction = null;
			}
			return createCallByErrorMessage(false, "已经停止同步");
		}
		return new SimpleDfthCall<Boolean>() {

			@Override
			public DfthResult<Boolean> execute() {
				// The local action is cancelled before the stop command is sent to the device.
				if(mSyncAction != null){
					mSyncAction.cancel();
					mSyncAction = null;
				}
				return DispatchUtils.perfromSyncAction(new ECGStopSyncDataAction(mHandle));
			}
		};
	}
	
	public DfthCall<Boolean> markUploaded(){
		if(mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(false, "发送失败");
		return new SimpleDfthCall<Boolean>() {

			@Override
			public DfthResult<Boolean> execute() {
				return DispatchUtils.perfromSyncAction(new ECGMarkUploadedAction(mHandle));
			}
		};
	}
	
	public DeviceBaseInfo getDeviceBaseInfo(){
		return mDeviceBaseInfo;
	}
	
	public ECGMeasurePlan getCurPlan(){
		return mCurPlan;
	}
	
	/**
	 * The base returns null instead of a call, so callers must check for null unless a subclass
	 * overrides this.
	 */
	public DfthCall<Boolean> startDFU(){
		return null;
	}
}
