/*
 * Public Bo device facade that owns an InnerBoDevice built from the same Bluetooth device and scan
 * info, and forwards operations to it. Only the device type is answered locally. onDestory
 * releases just the inner device's handle, if one exists, and leaves the inner object in place.
 * getParamsConfig narrows the inner generic config to BoParamConfig by a cast, so it relies on the
 * inner device producing that type.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.BoParamConfig;

public class RealBoDevice implements DfthBoDevice {

  private InnerBoDevice mDevice;

  public RealBoDevice(BluetoothDevice device, ScanDeviceInfo info) {
    mDevice = new InnerBoDevice(device, info);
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
  public void bindDataListener(DfthBoDeviceDataListener dataListener) {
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
    // With no handle there is nothing to release and the call does nothing. disconnect is not
    // called before destory.
    if (mDevice.getHandle() != null) {
      mDevice.getHandle().destory();
    }
  }

  @Override
  public int getDeviceType() {
    // Fixed here, not read from the inner device.
    return DfthDevice.BoDevice;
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
  public BoParamConfig getParamsConfig() {
    // Throws ClassCastException if the inner config is of another type.
    return (BoParamConfig) mDevice.getConfig();
  }
}
