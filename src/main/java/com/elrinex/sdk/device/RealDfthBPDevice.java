/*
 * Public Bp device facade. It builds an InnerDfthBpDevice from the Bluetooth device and scan info
 * and forwards each operation to that single instance, including voice control, measure plans, and
 * stored manual and plan results. Every DfthCall returned is whatever the inner device produces,
 * so execution and threading are decided there. Device type, state and parameters are all read
 * from the inner device rather than fixed here. onDestory releases only the inner device's handle,
 * and only when one exists.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.BpParamsConfig;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;

public class RealDfthBPDevice implements DfthBpDevice {

  /**
   * Final and created in the constructor, so every method works on the same inner device for the
   * facade's lifetime.
   */
  private final InnerDfthBpDevice mBPDevice;

  public RealDfthBPDevice(BluetoothDevice device, ScanDeviceInfo info) {
    this.mBPDevice = new InnerDfthBpDevice(device, info);
  }

  @Override
  public BpParamsConfig getParamsConfig() {
    // Uses the inner device's typed getBpParamConfig, so no cast is needed here.
    return mBPDevice.getBpParamConfig();
  }

  @Override
  public DfthCall<Boolean> isSupportVoice() {
    return mBPDevice.isSupportVoice();
  }

  @Override
  public DfthCall<Integer> deviceVoiceStatus() {
    return mBPDevice.deviceVoiceStatus();
  }

  @Override
  public DfthCall<Boolean> openVoice() {
    return mBPDevice.openVoice();
  }

  @Override
  public DfthCall<Boolean> closeVoice() {
    return mBPDevice.closeVoice();
  }

  @Override
  public DfthCall<Boolean> createMeasurePlan(BpPlan bpPlanBean) {
    return mBPDevice.createMeasurePlan(bpPlanBean);
  }

  @Override
  public DfthCall<ArrayList<BpResult>> getManualResult() {
    return mBPDevice.getManualResult();
  }

  @Override
  public DfthCall<Boolean> deleteManualResult() {
    return mBPDevice.deleteManualResult();
  }

  @Override
  public DfthCall<ArrayList<BpResult>> getPlanResult() {
    return mBPDevice.getPlanResult();
  }

  @Override
  public DfthCall<BpStatus> queryDeviceStatus() {
    return mBPDevice.queryDeviceStatus();
  }

  @Override
  public DfthCall<BpPlan> queryPlanStatus() {
    return mBPDevice.queryPlanStatus();
  }

  @Override
  public DfthCall<Boolean> startMeasure() {
    return mBPDevice.startMeasure();
  }

  @Override
  public DfthCall<Boolean> stopMeasure() {
    return mBPDevice.stopMeasure();
  }

  @Override
  public DfthCall<Boolean> connect() {
    return mBPDevice.connect();
  }

  @Override
  public DfthCall<Boolean> disconnect() {
    return mBPDevice.disconnect();
  }

  @Override
  public String getMacAddress() {
    return mBPDevice.getMacAddress();
  }

  @Override
  public String getDeviceName() {
    return mBPDevice.getDeviceName();
  }

  @Override
  public DfthCall<String> queryDeviceVersion() {
    return mBPDevice.queryVersion();
  }

  @Override
  public void bindDataListener(DfthBpDeviceDataListener dataListener) {
    mBPDevice.bindDataListener(dataListener);
  }


  @Override
  public void unBindDataListener() {
    mBPDevice.unBindDataListener();
  }

  @Override
  public void bindStateListener(DfthDeviceStateListener stateListener) {
    mBPDevice.bindStateListener(stateListener);
  }

  @Override
  public int getDeviceType() {
    return mBPDevice.getDeviceType();
  }

  @Override
  public int getDeviceState() {
    return mBPDevice.getDeviceState();
  }

  @Override
  public void bindUserId(String userId) {
    mBPDevice.bindUserId(userId);
  }

  @Override
  public void onDestory() {
    // The handle is null-checked; when none exists nothing is released.
    if (mBPDevice.getHandle() != null) {
      mBPDevice.getHandle().destory();
    }
  }


}
