/*
 * Drives a Glu device over BLE. connect() runs a BleGluConnectAction synchronously inside a
 * DfthCall, keeps the DeviceActionHandle it returns, and registers this object as that handle's
 * data and state listener. Readings that arrive through onDataChanged are tagged with the bound
 * user id, saved to the SDK database and then passed to the bound data listener on the main
 * thread. updatePreStatus sends an edited result through a GluResultAction and passes it on as
 * result data once that action answers. Measuring calls and the version query finish at once
 * without device traffic.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.bluetooth.GluResultAction;
import com.elrinex.sdk.bluetooth.connect.BleGluConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.GluParamsParamsConfig;
import com.elrinex.sdk.model.glu.GluResult;

public class InnerGluDevice extends InnerDfthDevice<YCDeviceDataListener> implements DfthDeviceStateListener,
    YCDeviceDataListener {
  /**
   * Built once from the device MAC address. getConfig hands out this same instance, and connect
   * sets the device type on it.
   */
  private GluParamsParamsConfig mConfig;

  public InnerGluDevice(BluetoothDevice device, ScanDeviceInfo info) {
    super(device, info);
    mConfig = new GluParamsParamsConfig(device.getAddress());
  }

  @Override
  public DfthCall<Boolean> startMeasure() {
    // Completes with true without touching the handle or the device.
    return new SimpleDfthCall<Boolean>() {
      @Override
      public DfthResult<Boolean> execute() {
        return new DfthResult(true);
      }
    };
  }

  @Override
  public DfthCall<Boolean> stopMeasure() {
    // Same as startMeasure: an immediate true result.
    return new SimpleDfthCall<Boolean>() {
      @Override
      public DfthResult<Boolean> execute() {
        return new DfthResult(true);
      }
    };
  }

  @Override
  public DfthCall<Boolean> connect() {
    // Any state other than DISCONNECTED fails at once with an error call, so a second connect
    // never starts another action.
    if (mState != DfthDevice.DISCONNECTED) {
      return createCallByErrorMessage(false, "设备已连接");
    }
    return new SimpleDfthCall<Boolean>() {
      @Override
      public DfthResult<Boolean> execute() {
        BleGluConnectAction action = new BleGluConnectAction(InnerGluDevice.this,
            getDeviceType());
        // Recorded as the cancellable operation before the blocking run starts.
        mCancell = action;
        // Blocks the calling thread until the action finishes. Its return data is taken as the
        // handle and may be null.
        DfthResult result = DispatchUtils.perfromSyncAction(action);
        mHandle = (DeviceActionHandle) result.getReturnData();
        // A cancel that lands during the connect undoes any link already made: the handle is
        // disconnected, destroyed and cleared, and the call ends with the cancel result instead of
        // success.
        if (isCancelled()) {
          if (mHandle != null) {
            mHandle.disconnect();
            mHandle.destory();
            mHandle = null;
          }
          return cancelResult();
        }
        String errorMsg = result.getErrorMessage();
        if (mHandle != null) {
          // With a live handle, the config first gets the device type. Data and state listeners
          // are then bound to this object, and CONNECTED is announced only after both are in
          // place.
          getConfig().setDeviceType(getDeviceType());
          innerBindDataListener();
          mHandle.bindStateChange(InnerGluDevice.this);
          onStateChange(DfthDevice.CONNECTED);
        }
        // Success is exactly handle != null. The action's error message is carried either way, and
        // the error code is 0 in both cases.
        DfthResult connectResult = new DfthResult(mHandle != null, errorMsg);
        connectResult.setErrorCode(0);
        return connectResult;
      }
    };
  }

  @Override
  public DfthCall<Boolean> disconnect() {
    return null;
  }

  @Override
  protected void innerBindDataListener() {
    // Does nothing until connect has stored a handle; connect calls this only once it has one.
    if (mHandle != null) {
      mHandle.bindDataChange(this);
    }
  }

  @Override
  protected DeviceParamsConfig getConfig() {
    return mConfig;
  }

  @Override
  public void setUserId(String userId) {
    this.mUserId = userId;
  }

  @Override
  public DeviceActionHandle getHandle() {
    return mHandle;
  }

  @Override
  public String getUserId() {
    return mUserId;
  }

  @Override
  public String getDeviceName() {
    return mDevice.getName();
  }

  @Override
  public String getMacAddress() {
    return mDevice.getAddress();
  }

  @Override
  public void onDataChanged(final GluResult result) {
    // Runs on whatever thread the handle reports on. The reading is tagged and saved before the
    // main-thread hop, so it is stored even when no listener is bound.
    result.setUserId(mUserId);
    DfthSDKManager.getManager().getDatabase().saveGluData(result);
    DispatchUtils.performMainThread(new DispatchTask<GluResult>(result) {
      @Override
      public void accept(GluResult o) throws Exception {
        // Checked on the main thread at delivery time, so a listener unbound after posting is
        // skipped.
        if (mDeviceDataListener != null) {
          mDeviceDataListener.onDataChanged(o);
        }
      }
    });
  }

  @Override
  public void onResultData(final GluResult result) {
    // Unlike onDataChanged, results here are neither tagged with the user id nor saved. They only
    // go to the listener on the main thread.
    DispatchUtils.performMainThread(new DispatchTask<GluResult>(result) {
      @Override
      public void accept(GluResult data) throws Exception {
        if (mDeviceDataListener != null) {
          mDeviceDataListener.onResultData(data);
        }
      }
    });
  }

  /**
   * Sets the status on the result, runs a GluResultAction in the background, and on response
   * passes the same result object on through onResultData. callResult is not inspected, so the
   * listener hears about the result whatever the action returned.
   */
  public void updatePreStatus(final GluResult result, int status) {
    result.setPreStatus(status);
    DispatchUtils.performAsnycAction(new GluResultAction(this, result), new DfthCallBack<GluResult>() {
      @Override
      public void onResponse(DfthResult<GluResult> callResult) {
        onResultData(result);
      }
    });
  }

  @Override
  public void onBatteryChanged(float battery) {

  }

  @Override
  public DfthCall<String> queryVersion() {
    return new SimpleDfthCall<String>() {
      @Override
      public DfthResult<String> execute() {
        // A fixed string; the device is not queried.
        return new DfthResult<String>("V1.0.0");
      }
    };
  }
}
