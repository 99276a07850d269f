/*
 * Keeps a measurement running across gaps in device data by filling the missing time with empty
 * ECG samples. A measureStop with a positive continue time does not end the measurement; it starts
 * a 200 ms ThreadTimer that feeds empty 200 ms packets through the device and periodically calls
 * supplementData. While the timer runs, real packets are dropped. A later measureStart stops the
 * timer and backfills, and a measureStop with continue time <= 0 backfills, closes storage and
 * returns the result action.
 */
package com.elrinex.sdk.scenario;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.ThreadTimer;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * 描述：定时器的情况下 定时器间隔的0数据，补充该时间内的数据
 */

public class ECGTimerUseScenario extends ECGDeviceUseScenario {
    /**
     * Largest span in milliseconds of one supplemented chunk.
     */
    private final static int SUPPLEDATAMAXTIME = 10 * 1000;
    private ThreadTimer mTimer;

    public ECGTimerUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        super(device, config);

    }

    @Override
    public void measureStart() {
        // With the timer running, a start is a resume: stop the timer, fill the gap and clear it;
        // otherwise this is the first start.
        synchronized (this) {
            if (mTimer != null) {
                mTimer.stop();
                supplementData();
                mTimer = null;
            } else {
                super.measureStart();
            }
        }

    }

    @Override
    public ECGResultAction measureStop() {
        // A continue time <= 0 means the measurement really ends now.
        if (mConfig.getContinueTime() <= 0) {
            Logger.e("stop timer supply data");
            if (mTimer != null) {
                mTimer.stop();
                supplementData();
                mTimer = null;
            }
            mServiceStrategy.stop();
            mEcgStorageInfo.close();
            mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
            // Releases the SpO2 monitor held by the base class.
            super.measureStop();
            return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mEcgStorageInfo.getInfo(), mDevice.getUserId());
        } else {
            // Repeated stops while the timer runs return null without creating a second timer.
            if (mTimer == null) {
                mTimer = new ThreadTimer(200, true) {
                    private int innerCount = 0;

                    @Override
                    public void onTick() {
                        if (ECGTimerUseScenario.this.mTimer != null) {
                            innerCount++;
                            if (SdkApp.UPLOAD_FREQ != -1) {
                                // For example, UPLOAD_FREQ 5 backfills every 10 ticks, which is 2
                                // s at 200 ms per tick.
                                if (innerCount >= SdkApp.UPLOAD_FREQ * 2) {
                                    supplementData();
                                    innerCount = 0;
                                }
                            } else {
                                // The config value is divided by the 200 ms tick, so 6000
                                // backfills every 30 ticks.
                                if (innerCount >= DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.supplementData / 200) {
                                    supplementData();
                                    innerCount = 0;
                                }
                            }

                            Logger.e("supply data device status ");
                            EcgDataTransmitted transmitted = ECGUtils.createData(mConfig, 200);
                            transmitted.setEmptyData(true);
                            transmitted.setSupplyData(false);
                            // Goes through the normal dataHandle path; being marked empty lets it
                            // pass ecgDataHandle's timer check.
                            mDevice.onDataChanged(transmitted);
                        }
                    }
                };
                // A fresh all-false array reports every lead as off while the timer fills data.
                mDevice.onLeaderStatusChanged(new boolean[10]);
                mTimer.start();
            }
        }
        return null;
    }

    @Override
    public ECGDataProcessAction ecgDataHandle(EcgDataTransmitted transmitted) {
        // 定时器进行中 等待补充定时器的无效数据
        if (mTimer != null && !transmitted.isEmptyData()) {
            return null;
        }

        synchronized (this) {
            transmitted.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, transmitted, mDevice);
        }
    }

    private void supplementData() {
        synchronized (this) {
            try {
                ECGFormat format = new ECGFormat(mEcgStorageInfo.getPath() + ECGFileFormat.ECG.toString());
                // The gap is elapsed wall time since start minus the time already in the .ECG
                // file.
                long timeLength = (System.currentTimeMillis() - mMeasureInfo.getStartMeasureTime()) - format.timeLength();
                format.close();
                int sum = (int) (timeLength / SUPPLEDATAMAXTIME);
                int i = 0;
                EcgDataTransmitted ecgDataTransmitted;
                // Example: a 25000 ms gap gives sum 2 and chunks of 10000, 10000 and 5000; a 20000
                // ms gap makes the i=2 chunk 0, which the check below skips.
                while (i <= sum) {
                    long supplementTimeLength = Math.min(SUPPLEDATAMAXTIME, timeLength - i * SUPPLEDATAMAXTIME);
                    if (supplementTimeLength > 0) {
                        ecgDataTransmitted = ECGUtils.createData(mConfig, supplementTimeLength);
                        Log.e("com.elrinex.sdk", "开始补充数据->" + ecgDataTransmitted.getEcgData().pts());
                        ecgDataTransmitted.setEmptyData(true);
                        ecgDataTransmitted.setSupplyData(true);
                        // Each chunk is processed synchronously while the lock is held, so ticks
                        // and packets wait until the backfill finishes.
                        DispatchUtils.perfromSyncAction(new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, ecgDataTransmitted, mDevice));
                    }
                    i++;
                }
            } catch (Exception e) {
                // Failures such as reading the file are swallowed, so the caller's stop or restart
                // still goes on.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        // Stops the timer without backfilling the remaining gap.
        if (mTimer != null) mTimer.stop();
        mTimer = null;
    }
}
