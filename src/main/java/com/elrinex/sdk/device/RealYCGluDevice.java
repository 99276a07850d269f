/*
 * Presents the Glu device to SDK users as a YCGluDevice on top of one InnerGluDevice built in the
 * constructor. The inner device answers start, stop and version calls without device I/O and
 * passes readings to listeners on the main thread, and those behaviours come through here
 * unchanged. updatePreStatus goes straight to the inner device, whose listener later receives the
 * edited result.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.GluParamsParamsConfig;
import com.elrinex.sdk.model.glu.GluResult;

/**
 * Facade over InnerGluDevice. Every call is forwarded except getDeviceType; onDestory destroys
 * the inner device's handle.
 */
public class RealYCGluDevice implements YCGluDevice {

  /**
   * Final and shared by every call, so listeners bound here and the connection made by connect()
   * live in the same inner object.
   */
  private final InnerGluDevice mDevice;

  public RealYCGluDevice(BluetoothDevice device, ScanDeviceInfo info) {
    mDevice = new InnerGluDevice(device, info);
  }

  @Override
  public void updatePreStatus(GluResult result, int status) {
    mDevice.updatePreStatus(result, status);
  }

  @Override
  public DfthCall<Boolean> startMeasure() {
    return mDevice.startMeasure();
  }

  @Override
  public DfthCall<Boolean> stopMeasure() {
    return mDevice.stopMeasure();
  }

  @Override
  public DfthCall<Boolean> connect() {
    return mDevice.connect();
  }

  @Override
  public DfthCall<Boolean> disconnect() {
    return mDevice.disconnect();
  }

  @Override
  public String getMacAddress() {
    return mDevice.getMacAddress();
  }

  @Override
  public String getDeviceName() {
    return mDevice.getDeviceName();
  }

  @Override
  public DfthCall<String> queryDeviceVersion() {
    return mDevice.queryVersion();
  }

  @Override
  public void bindDataListener(YCDeviceDataListener dataListener) {
    mDevice.bindDataListener(dataListener);
  }

  @Override
  public void bindStateListener(DfthDeviceStateListener stateListener) {
    mDevice.bindStateListener(stateListener);
  }

  @Override
  public void unBindDataListener() {
    mDevice.unBindDataListener();
  }

  @Override
  public void onDestory() {
    if (mDevice.getHandle() != null) {
      mDevice.getHandle().destory();
    }
  }

  @Override
  public int getDeviceType() {
    // Fixed here, not read from the inner device.
    return DfthDevice.GluDevice;
  }

  @Override
  public int getDeviceState() {
    return mDevice.getDeviceState();
  }

  @Override
  public void bindUserId(String userId) {
    mDevice.bindUserId(userId);
  }

  @Override
  public GluParamsParamsConfig getParamsConfig() {
    // The inner getConfig returns its GluParamsParamsConfig field, so this cast always succeeds.
    return (GluParamsParamsConfig) mDevice.getConfig();
  }

}
