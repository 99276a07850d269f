/*
 * Reconnects an ECG device for as long as its state stays DISCONNECTED. Each round may restart the
 * Bluetooth adapter, scan for the device for up to 180000 ms unless direct reconnect is set,
 * connect, and, when the config has a positive continue time, start measuring. It then sleeps for
 * what is left of a back-off interval. The round counter mIndex sets both the restart cadence and
 * the back-off interval, and it advances only when a round reaches the sleep step. When the state
 * leaves DISCONNECTED, the loop ends with a false callback that carries the state and continue
 * time. An exception is logged and the loop is entered again.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Automatically reconnects an ECG device
 */
public class ECGDeviceAutoConnectAction extends Action<InnerDfthEcgDevice, Boolean> {

    /**
     * Held only while a scan is running and set back to null right after it.
     */
    private BluetoothScanAction mScanAction;

    private EcgConfig mConfig;
    private InnerDfthEcgDevice mInnerDfthEcgDevice;

    public ECGDeviceAutoConnectAction(long timeOut, InnerDfthEcgDevice device) {
        this(timeOut, device, null);
    }

    /**
     * Instantiates a new auto connect action.
     *
     * @param timeOut action timeout
     */
    public ECGDeviceAutoConnectAction(long timeOut, InnerDfthEcgDevice device, EcgConfig config) {
        super("心电设备自动连接", timeOut, device);
        this.mConfig = config;
        this.mInnerDfthEcgDevice = device;
    }


    @Override
    protected void perform() {
        // keeps retrying after an unexpected error
        while (true) {
            try {
                while (check()) {
                    // The config's stop flag is checked at the start of each round and again after
                    // the scan; when set, it reports false and stops.
                    if (mConfig != null && mConfig.isStop()) {
                        callBackData(false, "");
                        stop();
                        return;
                    }

                    LogUtils.i("Retry connect bluetooth");
                    boolean isAbled = true;

                    if (SdkApp.CUSTOM_PHONE) {
                        // On custom phones the adapter restarts when mIndex is a multiple of 10
                        // (0, 10, 20…) or the adapter is off. A failed restart retries the round
                        // at once, without sleeping or advancing mIndex.
                        if (mIndex % 10 == 0 || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            LogUtils.i("Restart bluetooth adapter");
                            isAbled = DispatchUtils.perfromSyncAction(new BluetoothAdapterRestartAction(BluetoothAdapter.getDefaultAdapter())).getReturnData();
                            if (!isAbled) continue;
                        }
                    } else {
                        // Elsewhere a restart happens when mIndex leaves remainder 1 mod 3 (1, 4,
                        // 7…) or the adapter is off, and only while the service runs in the
                        // foreground.
                        if (mIndex % 3 == 1 || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            if (SdkApp.isRunningService() && SdkApp.sFore) {
                                isAbled = DispatchUtils.perfromSyncAction(new BluetoothAdapterRestartAction(BluetoothAdapter.getDefaultAdapter())).getReturnData();
                                if (!isAbled) continue;
                            }
                        }
                    }


                    // The round's start time is recorded so the later sleep subtracts the time
                    // already spent.
                    long time = System.currentTimeMillis();
                    if (!check()) continue;
                    if (isAbled) {
                        BluetoothDevice bluetoothDevice = mInputData.getDevice();
                        // With DIRECT_RECONNECT the scan is skipped and the stored BluetoothDevice
                        // is used directly.
                        if (!SdkApp.DIRECT_RECONNECT) {
                            // The scan targets the stored MAC with max scan enabled; max scan is
                            // switched off again once the scan returns.
                            mInputData.getDeviceInfo().setMacAddress(mInputData.getMacAddress());
                            mInputData.getDeviceInfo().setMaxScan(true);

                            LogUtils.i("Start bluetooth scan");
                            mScanAction = new BluetoothScanAction(mInputData.getDeviceInfo(), 180 * 1000L);

                            DfthResult<BluetoothDevice> result = DispatchUtils.perfromSyncAction(mScanAction);
                            mScanAction = null;

                            mInputData.getDeviceInfo().setMaxScan(false);
                            bluetoothDevice = result.getReturnData();


                            if (!check()) continue;
                            if (mConfig != null && mConfig.isStop()) {
                                callBackData(false, "");
                                stop();
                                return;
                            }
                        }

                        // If the scan found nothing, the connect is skipped and the round goes on
                        // to the sleep step.
                        if (bluetoothDevice != null) {
                            mInputData.setBluetoothDevice(bluetoothDevice);
                            DfthResult<Boolean> connect = mInputData.connect().syncExecute();

                            // When a connect fails and the continue time is positive, the next
                            // round starts immediately. Otherwise a manual-connection event is
                            // posted and the action returns without a callback.
                            if (!connect.getReturnData()) {
                                Log.e("com.elrinex.sdk", "device connect failed ->" + connect.getErrorMessage());
                                if (mConfig != null && mConfig.getContinueTime() > 0)
                                    continue;

                                EventBus.getDefault().post(DfthMessageEvent.create(EventName.MANUAL_CONNECTION));
                                return;
                            }

                            // A positive continue time means a measurement of that length should
                            // follow the connect.
                            if (mConfig != null && mConfig.getContinueTime() > 0) {

                                // A YSSingleECGDevice does not start measuring here. It reports
                                // success and posts a plan update event instead.
                                if (mInputData.getDeviceInfo().getDeviceType() == DfthDevice.YSSingleECGDevice) {
                                    LogUtils.d(" - 处理配置不为空的情况 - YSSingleECGDevice - 需要查询后启动测量");
                                    callBackData(true, "");
                                    EventBus.getDefault().post(DfthMessageEvent.create(EventName.MEASURE_PLAN_UPDATE_EVENT));
                                } else {
                                    LogUtils.d(" - 处理配置不为空的情况 - SingleECGDevice - 直接启动测量");
                                    DfthResult<Boolean> start = mInputData.startMeasure(mConfig.getContinueTime()).syncExecute();

                                    // A start failure whose message is the already-started text
                                    // counts as success. Any other failure is only logged.
                                    if (!start.getReturnData() && !"设备已经开始测量".equals(start.getErrorMessage())) {
                                        Log.e("com.elrinex.sdk", "device start failed ->" + start.getErrorMessage());
                                    } else {
                                        Log.e("com.elrinex.sdk", "device start success ->");
                                        callBackData(true, "");
                                    }
                                }
                            } else {
                                callBackData(true, "");
                            }
                        }
                    }
                    if (!check()) continue;
                    // For example, with a 10000 ms interval and a 4000 ms round, the sleep is 6000
                    // ms. A round of 12000 ms skips the sleep.
                    long elapsed = System.currentTimeMillis() - time;
                    long sleep = sleepTime() - elapsed;
                    if (sleep > 0) {
                        try {
                            // A wake lock is held for the sleep, and the finally block releases it
                            // even when the sleep is interrupted.
                            WakeLockUtils.acquireWakeLock();

                            Thread.sleep(sleep);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            WakeLockUtils.relaseWakeLock();
                        }
                    }
                }
                // Reached once the state is no longer DISCONNECTED, including after a successful
                // connect.
                callBackData(false, "state->" + mInputData.getDeviceState() + ",continue_time->" + (mConfig == null ? "" : mConfig.getContinueTime()));
                stop();
                return;
            } catch (Exception e) {
                Log.e("com.elrinex.sdk", "auto connect->" + e.getMessage());
            }
        }

    }


    private boolean check() {
        return mInputData.getDeviceState() == DfthDevice.DISCONNECTED;
    }

    /**
     * Counts rounds that reached the sleep step; both the back-off lookup and the restart cadence
     * read it.
     */
    private int mIndex = 0;

    private long sleepTime() {
        // The interval for the current index comes from the configured disconnect-reconnect times
        // via ArrayUtils.getTime; the index then advances.
        long time = ArrayUtils.getTime(mIndex, DfthConfig.getConfig().deviceConfig.disconnectReconnectDeviceTimes);
        mIndex++;
        return time;
    }

    public void wakeUp() {

    }
}
