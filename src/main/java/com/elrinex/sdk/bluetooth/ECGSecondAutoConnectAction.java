/*
 * Repeats reconnect-and-measure rounds for a disconnected device for as long as it stays
 * disconnected and the config asks for a positive continue time. Each round may reset the local
 * adapter, connects synchronously and, on success, starts a measurement; success, or a reply that
 * measurement has already started, ends the action with true. Otherwise the round waits for a
 * delay taken from the configured reconnect schedule, minus the time the round has already used.
 * When the loop condition fails, the action reports false and stops.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.Protocol.parser.CommandCreator;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.RealDfthSecondSingleDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class ECGSecondAutoConnectAction extends Action<RealDfthSecondSingleDevice,Boolean> {
    private RealDfthSecondSingleDevice mDevice;
    private EcgConfig mConfig;
    private int mIndex;

    public ECGSecondAutoConnectAction(long time,RealDfthSecondSingleDevice device, EcgConfig config,DeviceActionHandle handle){
        super("心电设备自动连接",time,device);
        this.mConfig=config;
        this.mDevice=device;
        this.mHandle=handle;
    }
    private DeviceActionHandle mHandle;


    @Override
    protected void perform() {
        while (check()) {

            close_open();

            long start = System.currentTimeMillis();

            // The adapter reset can take time, so the state is checked again before a connect
            // attempt.
            if (!check()) {
                break;
            }

            // The device's MAC is copied into its device info before connecting.
            mInputData.getDeviceInfo().setMacAddress(mInputData.getMacAddress());

            if (this.mConfig.getContinueTime() > 0) {
                DfthResult<Boolean> result = this.mDevice.connect().syncExecute();

                if (result.getReturnData()) {
                    if (this.mConfig.getContinueTime() > 0) {
                        result = this.mDevice.startMeasure(this.mConfig.getContinueTime()).syncExecute();
                        // A failed start whose message says the device is already measuring still
                        // counts as success.
                        if (result.getReturnData()||"设备已经开始测量".equals(result.getErrorMessage())) {
                            callBackData(true, "");
                            return;
                        }
                    }
                }
            }

            if (!check()) {
                break;
            }
            long end = System.currentTimeMillis();
            long delayed = end - start;
            // For example, with a scheduled delay of 5000 and a round taking 1200, the wait is
            // 3800; if the round took longer than the delay, there is no wait.
            long sleepTime = sleepTime() - delayed;
            if (sleepTime > 0) {
                try {
                    // A wake lock is held only for the wait and is released in finally even if the
                    // sleep is interrupted.
                    WakeLockUtils.acquireWakeLock();
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    WakeLockUtils.relaseWakeLock();
                }
            }

        }
        callBackData(false, "");
        this.stop();
    }


    // 每三次重连中重启一次本地蓝牙适配器
    private void close_open() {
        // mIndex starts at 0 and is advanced only by sleepTime, so the reset runs in rounds with
        // index 1, 4, 7 and so on, never in the first round.
        if (mIndex % 3 == 1) {
            this.mDevice.getBluetoothDevice().send(CommandCreator.closeLocalAdapter());
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.mDevice.getBluetoothDevice().send(CommandCreator.openLocalAdapter());

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean check() {
        return this.mInputData.getDeviceState() == DfthDevice.DISCONNECTED && this.mConfig.getContinueTime() > 0;
    }
    private long sleepTime(){
        // The delay is chosen by the current mIndex from the configured reconnect times, and the
        // increment moves the next round to the next entry.
        long sleep_time = ArrayUtils.getTime(this.mIndex, DfthConfig.getConfig().deviceConfig.disconnectReconnectDeviceTimes);
        this.mIndex++;
        return sleep_time;
    }
}
