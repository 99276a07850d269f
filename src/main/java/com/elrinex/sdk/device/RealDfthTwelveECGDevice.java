/*
 * Public DfthTwelveECGDevice facade that owns one InnerDfthTwelveECGDevice and forwards every call
 * to it. These include SSC start and stop, measuring with or without a time argument,
 * stop-after-start, heart rate and reconnect status. Type, state and ECG parameters all come from
 * the inner device, and onDestory hands teardown to the inner device's destroy().
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

public class RealDfthTwelveECGDevice implements DfthTwelveECGDevice {

  /**
   * Final, so the facade is tied to one inner device for its lifetime.
   */
  private final InnerDfthTwelveECGDevice mECGDevice;

  public RealDfthTwelveECGDevice(BluetoothDevice device, ScanDeviceInfo scanDeviceInfo) {
    mECGDevice = new InnerDfthTwelveECGDevice(device, scanDeviceInfo);
  }

  @Override
  public DfthCall<Boolean> openSSC() {
    return mECGDevice.openSSC();
  }

  @Override
  public DfthCall<Boolean> stopSSC() {
    return mECGDevice.stopSSC();
  }

  @Override
  public DfthCall<Boolean> startMeasure() {
    return mECGDevice.startMeasure();
  }

  @Override
  public DfthCall<Boolean> stopMeasure() {
    return mECGDevice.stopMeasure();
  }

  @Override
  public DfthCall<Boolean> stopAfterStart() {
    return mECGDevice.stopAfterStart();
  }

  @Override
  public DfthCall<Boolean> connect() {
    return mECGDevice.connect();
  }

  @Override
  public DfthCall<Boolean> disconnect() {
    return mECGDevice.disconnect();
  }

  @Override
  public String getMacAddress() {
    return mECGDevice.getMacAddress();
  }

  @Override
  public String getDeviceName() {
    return mECGDevice.getDeviceName();
  }

  @Override
  public DfthCall<String> queryDeviceVersion() {
    return mECGDevice.queryVersion();
  }

  @Override
  public void bindDataListener(DfthTwelveDeviceDataListener dataListener) {
    mECGDevice.bindDataListener(dataListener);
  }

  @Override
  public void unBindDataListener() {
    mECGDevice.unBindDataListener();
  }

  @Override
  public void bindStateListener(DfthDeviceStateListener stateListener) {
    mECGDevice.bindStateListener(stateListener);
  }

  @Override
  public void onDestory() {
    mECGDevice.destroy();
  }

  @Override
  public int getDeviceType() {
    return mECGDevice.getDeviceType();
  }

  @Override
  public int getDeviceState() {
    return mECGDevice.getDeviceState();
  }

  @Override
  public void bindUserId(String userId) {
    mECGDevice.bindUserId(userId);
  }

  @Override
  public DfthCall<Boolean> startMeasure(long time) {
    // The time value is passed through untouched; its unit and range are decided by the inner
    // device.
    return mECGDevice.startMeasure(time);
  }

  @Override
  public ECGParamsConfig getParamsConfig() {
    return mECGDevice.getECGParamsConfig();
  }

  @Override
  public boolean isReconnect() {
    // Returns the inner device's reConnect() result directly.
    return mECGDevice.reConnect();
  }

  @Override
  public int getHeartRate() {
    return mECGDevice.getHeartRate();
  }
}
