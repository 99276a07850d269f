/*
 * Drives a store-type ECG recorder through a measurement plan. Starting sends the store-stop
 * command, registers a new record with the online service, sends a plan carrying that record id
 * and the interval, then sends the start command. On success, doStartStoreSuccess sets up mConfig
 * and the store scenario and moves the device to MEASURING. stopMeasure sends the stop command,
 * returns to CONNECTED and hands off to doStopSuccess, which detaches the scenario and delivers
 * its final ECGResult through onResultData. queryStorePlan reads the plan back from the device and
 * resumes measuring when its flag is 1.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.ECGOrderMeasurePlanAction;
import com.elrinex.sdk.bluetooth.ECGQueryPlanAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStoreStopAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGStoreUseScenario;

import io.reactivex.schedulers.Schedulers;

public class InnerDfthStoreECGDevice extends InnerStoreECGDevice{
	
	/**
	 * Holds the last plan read back by queryStorePlan; orderPlan and queryPlan in this class do
	 * not set it.
	 */
	private ECGMeasurePlan mCurPlan;
	
	public InnerDfthStoreECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
		super(device, scanDeviceInfo);
	}

	@Override
	public DfthCall<Boolean> orderPlan(ECGMeasurePlan plan) {
		return createCallByAction(new ECGOrderMeasurePlanAction(mHandle, plan));
	}

	@Override
	public DfthCall<ECGMeasurePlan> queryPlan() {
		return createCallByAction(new ECGQueryPlanAction(mHandle));
	}

	@Override
	public DfthCall<Boolean> startMeasure(long interval) {
		boolean supportReconnect = DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnectReconnect;
		// Both guards return a call built from an error message instead of a device action, so
		// nothing is sent while measuring or with no bound user.
		if(mState == DfthDevice.MEASURING)
			return createCallByErrorMessage(false, "设备已经开始测量");
		if(mUserId == null)
			return createCallByErrorMessage(false, "请先绑定用户");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				// The store-stop command goes out first; if the device does not confirm it, that
				// result is returned as is and no record is created.
				DfthResult<Boolean> startResult = DispatchUtils.perfromSyncAction(new ECGStoreStopAction(mHandle));
				if(startResult.getReturnData()){
					long startTime = System.currentTimeMillis();
					DfthServiceResult createECGResult = DfthSDKManager.getManager().getDfthService().createECG(mUserId, 1, startTime, "", "", mDevice.getAddress()).syncExecute();
					// A nonzero result code or missing data aborts before any plan is sent to the
					// device.
					if(createECGResult.mResult != 0 || createECGResult.mData == null)
						return new DfthResult<Boolean>(false);//Dfth线上接口创建失败
					// The plan gets flag 0 and the record id from the service; the interval is
					// narrowed to int, so values above Integer.MAX_VALUE wrap.
					ECGMeasurePlan plan = new ECGMeasurePlan();
					plan.setEid(((CreateECGResponse)createECGResult.mData).id);
					plan.setFlag(0);
					plan.setStartTime(startTime);
					plan.setIntervalTime((int) interval);
					startResult = orderPlan(plan).syncExecute();
					if(!startResult.getReturnData())
						return startResult;//订阅计划失败
					// Start is sent only after the plan is accepted, and doStartStoreSuccess
					// receives the same startTime that was registered with the service.
					startResult = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
					if(startResult.getReturnData())
						doStartStoreSuccess(plan, startTime);
				}
				return startResult;
			}
		};
	}
	
	/**
	 * Example: a plan interval of 3600 gives a continue time of 7200, computed as long. An
	 * existing scenario is reused, not replaced, so it keeps the plan it was built with.
	 */
	private void doStartStoreSuccess(ECGMeasurePlan plan, long startTime){
		getDeviceInfo().setMaxScan(false);
		mConfig.setContinueTime(plan.getIntervalTime()*2l);
		mConfig.setStop(false);
		mConfig.setStartTime(startTime);
		if(mUseScenario == null)
			mUseScenario = new ECGStoreUseScenario(this, mConfig, plan);
		mUseScenario.measureStart();
		onStateChange(DfthDevice.MEASURING);
	}

	@Override
	protected boolean queryStorePlan() {
		// Returns true whenever the device yields a plan, even if the restart below fails; it
		// returns false only when no plan came back.
		DfthResult<ECGMeasurePlan> result = queryPlan().syncExecute();
		if(result != null && result.getReturnData() != null){
			mCurPlan = result.getReturnData();
			// Flag 1 restarts measurement using the plan's own start time rather than the current
			// time.
			if(mCurPlan.getFlag() == 1){
				DfthResult<Boolean> startRet = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
				if(startRet.getReturnData())
					doStartStoreSuccess(mCurPlan, mCurPlan.getStartTime());
			}
			return true;
		}
		return false;
	}
	
	@Override
	public DfthCall<Boolean> stopMeasure() {
		// Only a store scenario without a Bluetooth link is refused; an already connected device
		// gets a true result without anything being sent.
		if((mUseScenario instanceof ECGStoreUseScenario) && (mState == DfthDevice.DISCONNECTED))
			return createCallByErrorMessage(false, "请先连接蓝牙");
		if(mState == DfthDevice.CONNECTED)
			return createCallByErrorMessage(true, "设备已停止");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				DfthResult<Boolean> stopResult = DispatchUtils.perfromSyncAction(new ECGStoreStopAction(mHandle));
				if(stopResult.getReturnData()){
					// Continue time is zeroed before the state change and before doStopSuccess
					// runs.
					mConfig.setContinueTime(0);
					onStateChange(DfthDevice.CONNECTED);
					// Stop type 1 runs doStopSuccess on an io thread, so execute returns without
					// waiting for its 500 ms pause and result processing; otherwise it runs
					// inline.
					if(mECGParamsConfig.getStopType()==1){
						DispatchUtils.performAsnycAction(new Action(0L) {
							
							@Override
							protected void perform() {
								doStopSuccess();
							};
							
						},Schedulers.io());
						
					}else{
						doStopSuccess();
					}
				}
				return stopResult;
			}
		};
	}

	@Override
	protected void doStopSuccess() {
		// Because mUseScenario is cleared below before processing starts, a later call finds null
		// here and returns.
		if(mUseScenario == null)
			return;
		getDeviceInfo().setMaxScan(false);
		mConfig.setStop(true);
		ECGDeviceUseScenario scenario = mUseScenario;
		mUseScenario = null;
		startProcessECGResult();
		try {
			// Blocks the calling thread for half a second, after startProcessECGResult and before
			// measureStop is dispatched.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DispatchUtils.performAsnycAction(scenario.measureStop(), new DfthCallBack<ECGResult>() {

			@Override
			public void onResponse(DfthResult<ECGResult> result) {
				onResultData(result.getReturnData());
			}
		});
	}

}
