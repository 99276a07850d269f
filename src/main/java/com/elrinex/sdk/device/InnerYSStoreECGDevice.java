/*
 * Runs a store-type ECG recorder variant whose plan is read into mCurPlan each time the device
 * reaches CONNECTED. startMeasure registers a new record with the online service and sends a fresh
 * plan. When the stored plan has flag 1, it reuses that plan instead and takes the start time from
 * the matching ECGResult, found in the local database or fetched from the service. After the start
 * command succeeds, doStartStoreSuccess sets up the store scenario. On stop, doStopSuccess either
 * keeps the scenario and reconnects, or tears it down and delivers the final ECGResult. When a
 * parser exists, the handshake is replaced by setting the parser state directly.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.ECGQueryPlanAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStoreStopAction;
import com.elrinex.sdk.bluetooth.YSECGMeasurePlanAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.StoreSingleDeviceDataListener;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGStoreUseScenario;
import com.elrinex.util.LogUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.Random;

public class InnerYSStoreECGDevice extends InnerStoreECGDevice{
	
	public InnerYSStoreECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
		super(device, scanDeviceInfo);
	}

	@Override
	public DfthCall<Boolean> startMeasure(long interval) {
		if(mState == DfthDevice.MEASURING)
			return createCallByErrorMessage(false, "设备已经开始测量");
		if(mUserId == null)
			return createCallByErrorMessage(false, "请先绑定用户");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				// The plan comes from the last queryPlan result; null, or any flag other than 1,
				// takes the new-record path.
				ECGMeasurePlan plan = mCurPlan;
				long startTime = 0;
				if(plan == null || plan.getFlag() != 1){//带病例的计划不用下发计划
					startTime = System.currentTimeMillis();
					DfthServiceResult createECGResult = DfthSDKManager.getManager().getDfthService().createECG(mUserId, 1, startTime, "", "", mDevice.getAddress()).syncExecute();
					if(createECGResult.mResult != 0 || createECGResult.mData == null)
						return new DfthResult<Boolean>(false);//Dfth线上接口创建失败
					plan = new ECGMeasurePlan();
					// nextInt(Byte.MAX_VALUE) yields 0 to 126, so the cast to byte never goes
					// negative.
					plan.setRandomId((byte)new Random().nextInt(Byte.MAX_VALUE));
					plan.setEid(((CreateECGResponse)createECGResult.mData).id);
					plan.setId(mUserId);
					plan.setStartTime(startTime);
					// The cast binds before ==, so an interval of exactly 1 gives 43200. Any other
					// value is halved: 7200 gives 3600, which doStartStoreSuccess doubles back to
					// a continue time of 7200.
					plan.setIntervalTime((int) interval==1?3600*12: (int)(interval/2));
					DfthResult<Boolean> startResult = orderPlan(plan).syncExecute();
					LogUtils.i("startMeasure eId:"+ ((CreateECGResponse)createECGResult.mData).id);
					if(!startResult.getReturnData())
						return startResult;//订阅计划失败
				}else{
					// The local database is tried first. Only on a miss is the record fetched from
					// the service by the plan's mId and eid, and a missing payload fails the call.
					ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(mCurPlan.getEid());
					if(result == null){
						DfthServiceResult serviceResultData = DfthSDKManager.getManager().getDfthService().getECGData(mCurPlan.getMId(), mCurPlan.getEid()).syncExecute();
						if( serviceResultData.mData == null)
							return new DfthResult<Boolean>(false, "eId错误");
						result = (ECGResult) serviceResultData.mData;
					}
					// A resumed measurement uses the record's original start time, not the current
					// time.
					startTime = result.getMeasureStartTime();
				}
				// Start is sent on both paths, and only its success changes state through
				// doStartStoreSuccess.
				DfthResult<Boolean> startResult = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
				if(startResult.getReturnData())
					doStartStoreSuccess(plan, startTime);
				return startResult;
			}
		};
	}
	
	
	private void doStartStoreSuccess(ECGMeasurePlan plan,long startTime){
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
	protected void doStopSuccess() {
		// With no scenario there is nothing to finish, so the device only tries to reconnect.
		if(mUseScenario == null){
			startAutoConnect();
			return;
		}
		// A store scenario with continue time left is stopped but kept, and reconnection starts.
		// Calls from stopMeasure never take this branch, because stopMeasure zeroes continue time
		// first.
		if(mUseScenario instanceof ECGStoreUseScenario && mConfig.getContinueTime()>0){
			mUseScenario.measureStop();
			startAutoConnect();
		}else{
			getDeviceInfo().setMaxScan(false);
			mConfig.setStop(true);
			// The scenario is detached before processing, so a later call sees null and takes the
			// reconnect path instead of delivering a second result.
			ECGDeviceUseScenario scenario = mUseScenario;
			mUseScenario = null;
			startProcessECGResult();
			// Pauses the calling thread for half a second, between starting result processing and
			// dispatching measureStop.
			try {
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

	@Override
	public DfthCall<Boolean> stopMeasure() {
		if(mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(false, "蓝牙未连接");
		// Here an already stopped device reports false, not true.
		if(mState == DfthDevice.CONNECTED)
			return createCallByErrorMessage(false, "设备已停止");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				DfthResult<Boolean> stopResult = DispatchUtils.perfromSyncAction(new ECGStoreStopAction(mHandle));
				if(stopResult.getReturnData()){
					mConfig.setContinueTime(0); //设置为0.防止自动重连
					onStateChange(DfthDevice.CONNECTED);
					// Stop type 1 moves doStopSuccess, with its sleep and result delivery, onto an
					// io thread; otherwise execute blocks until it finishes.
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
	public DfthCall<Boolean> orderPlan(ECGMeasurePlan plan) {
		return createCallByAction(new YSECGMeasurePlanAction(mHandle, plan));
	}

	@Override
	public DfthCall<ECGMeasurePlan> queryPlan() {
		// The action instance is created together with the call, not anew on each execute.
		final ECGQueryPlanAction action = new ECGQueryPlanAction(mHandle);
		return new SimpleDfthCall<ECGMeasurePlan>() {

			@Override
			public DfthResult<ECGMeasurePlan> execute() {
				DfthResult<ECGMeasurePlan> result = DispatchUtils.perfromSyncAction(action);
				// Only a non-null plan replaces mCurPlan, so a failed query keeps the previous
				// plan.
				if(result.getReturnData() != null)
					mCurPlan = result.getReturnData();
				return result;
			}
		};
	}

	@Override
	public void onStateChange(int newState) {
		super.onStateChange(newState);
		// Both queries run synchronously on the thread that reports the state change, including
		// inside stopMeasure's execute, so later startMeasure and sync calls see a fresh plan and
		// device info.
		if(newState == DfthDevice.CONNECTED){
			queryPlan().syncExecute();
			queryDeviceInfo().syncExecute();
		}
	}
	
	@Override
	public void bindDataListener(StoreSingleDeviceDataListener listener) {
		super.bindDataListener(listener);
		// The listener receives the current plan at once, and it may be null if no query has
		// succeeded yet.
		if(listener != null)
			listener.onCurPlan(mCurPlan);
	}
	
	
	@Override
	public DfthCall<Boolean> startDFU() {
		if(mState == DfthDevice.DISCONNECTED)
			return createCallByErrorMessage(false, "设备未连接");
		if(mState == DfthDevice.MEASURING)
			return createCallByErrorMessage(false, "设备正在测量中");
		return new SimpleDfthCall<Boolean>() {
			
			@Override
			public DfthResult<Boolean> execute() {
				// The firmware-update command is written without waiting for a device reply; true
				// only means the bytes were handed to mHandle.
				if(mHandle != null){
					mHandle.write(CommandCode.START_DFU.getCommandBytes());
					return new DfthResult<Boolean>(true);
				}
				return new DfthResult<Boolean>(false);
			}
		};
	}
	
	@Override
	protected DfthResult<Boolean> handShock() {
		// With a parser present, the device type and handshake state are set locally and true is
		// returned without calling super; the parent handshake runs only when there is no parser.
		if (mHandle.getParser() != null) {
			mHandle.getParser().setDeviceType(32);
			mHandle.getParser().setState(CommandParser.HAND_SHOCK_OK);
		}

		if (mHandle.getParser() != null)
			return new DfthResult<Boolean>(true);
		return super.handShock();
	}

}
