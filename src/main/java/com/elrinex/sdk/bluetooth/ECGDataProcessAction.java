/*
 * Handles one chunk of ECG data received from a device. It runs the chunk through the processor,
 * records extra info, works out the sport heart-rate intensity and vibration alert, and passes the
 * chunk to the callback. Once the config reports a valid header, it also writes the chunk to the
 * ECG files and updates file size, the resting pace-rate baseline and the warning status. For any
 * user other than "-1" it then hands the chunk to the upload manager, the device warning handler
 * and the service strategy. The processor, storage info and params config are shared with the
 * caller, and this action updates them on every chunk.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.interfaction.DfthInterfaction;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.receiver.BatteryReceiver;
import com.elrinex.sdk.user.FileUser;

import java.util.List;

public class ECGDataProcessAction extends Action<EcgDataTransmitted, EcgDataTransmitted> {


    protected ECGParamsConfig mECGParamsConfig;
    protected ECGProcessor mProcessor;
    protected EcgStorageInfo mInfo;
    protected ECGServiceStrategy mServiceStrategy;
    protected EcgConfig mECGConfig;
    /**
     * The device supplies the user id, the SpO2 capability flag and the connection handle used for
     * RSSI.
     */
    protected BaseECGBluetoothDevice mDevice;

    public ECGDataProcessAction(ECGParamsConfig params, EcgConfig config, ECGProcessor processor, EcgStorageInfo info, ECGServiceStrategy serviceStrategy, EcgDataTransmitted data, BaseECGBluetoothDevice device) {
        super("心电数据处理", 100000, data);
        this.mProcessor = processor;
        this.mInfo = info;
        this.mServiceStrategy = serviceStrategy;
        this.mECGParamsConfig = params;
        this.mECGConfig = config;
        mDevice = device;
    }

    @Override
    protected void destroy() {
        // Only the processor reference is dropped; the config, storage info and device stay
        // referenced.
        mProcessor = null;
    }

    @Override
    protected void perform() {
        // The processor gets the chunk, storage info and params before any later step reads heart
        // rate, peak or sport status from the chunk.
        mProcessor.process(mInputData, mInfo, mECGParamsConfig);

        mInfo.setECGOtherInfo(mInputData);
        // Sport strength and its description are set on the chunk here, before the callback, so
        // the delivered data carries them.
        doSportBpm();

        // The callback fires for every chunk, even when the header is not yet OK and nothing is
        // written.
        callBackData(mInputData, "");

        if (mECGConfig.isHeaderOK()) {

            EcgFilesWriter ecgFilesWriter = new EcgFilesWriter(mInputData, mInfo);
            if (mInputData.getRRData() != null) {
                mInfo.writeRR(mInputData.getRRData());
            }

            // File size grows by two per sample point; a chunk of 250 points adds 500.
            mECGParamsConfig.setFileSize(mECGParamsConfig.getFileSize() + mInputData.getEcgData().pts() * 2);

            ecgFilesWriter.run();


            // A start peak of -1 means no baseline. The first resting chunk (sport status 0) sets
            // the baseline to its own peak.
            if (mInputData.getSportStatus() == 0 && (mECGParamsConfig.getStartPeak() == -1))
                mECGParamsConfig.setStartPeak(mInputData.getPeak());

            // Any non-resting chunk drops the baseline and clears the params config, so the
            // pace-rate window restarts at the next resting chunk.
            if (mInputData.getSportStatus() != 0) {
                mECGParamsConfig.setStartPeak(-1);

                mECGParamsConfig.clear();

            } else {
                mECGParamsConfig.addHr(mInputData.getHeartRate());


            }

            // The pace rate is computed once the peak has moved 30000 past the baseline. With a
            // start of 10000, it runs on every resting chunk from peak 40000 on.
            if (mECGParamsConfig.getStartPeak() != -1)
                if (mInputData.getPeak() - mECGParamsConfig.getStartPeak() >= 30000)
                    mECGParamsConfig.calcPaceRate();

            DeviceWarnInfo info = new DeviceWarnInfo();
            info.setDeviceBattery(mECGParamsConfig.getBattery());
            info.setMpblieBattery(BatteryReceiver.sPerent);

            info.setLeaderInfo(mInputData.getLeadersInfo());
            info.setBluetoothStatus(!mInputData.isEmptyData());

            if (mDevice.getECGParamsConfig().isHaveSpo2()) {
                // SpO2 status is 1 when there is no reading or the reading is 0 or less. Otherwise
                // the value is truncated to an int: 95 and above gives 0, 90 to 94 gives 2, and
                // below 90 gives 3. For example, 94.8 becomes 94 and maps to 2.
                if (mInputData.getBoData() == null || mInputData.getBoData().getSpo2() <= 0) {
                    info.setSpo2Status(1);
                } else {
                    int spo2 = (int) mInputData.getBoData().getSpo2();
                    if (spo2 >= 95) info.setSpo2Status(0);
                    else if (spo2 < 90) info.setSpo2Status(3);
                    else info.setSpo2Status(2);
                }
            }

            //处理文件
            if (!mDevice.getUserId().equals("-1")) {
                // This block runs only when the device's user id is not "-1".
                ECGFileUploadManager.getManager().processECGFile(mInfo, info, mInputData);
                //处理电量标记//处理导联脱落
                List<Boolean> status = info.getLeaderInfo();

                // The lead-off flag is raised only for a single-lead config whose first lead
                // status is true; an empty status list gives false.
                boolean showLF = mECGConfig.getLeadCount() == 1 && status.size() > 0 && status.get(0);


                // RSSI stays 0 when the device has no handle.
                int rssi = 0;
                if (null != mDevice.getHandle()) {
                    rssi = mDevice.getHandle().getRssi();
                }
                WarnParameter wParameter = new WarnParameter(rssi,
                        showLF, mECGParamsConfig.getBattery(), BatteryReceiver.sPerent);

                mDevice.warnParameter(wParameter);

                //处理分析数据
                mServiceStrategy.processTask(mInputData, mECGParamsConfig, mProcessor);

            }

        }

    }

    /**
     * Runs only when SPORT_BPM is on, an interface is available and heart rate is positive. The
     * chunk must also carry no analysis results, or its first result must have a beat type other
     * than -1; an empty results array fails this. The rate is added to a buffer keyed by peak, and
     * the buffered value drives the strength. Strength of 80 or more vibrates at most once per
     * 5000 ms, tracked by the warn time. Lower strength stops vibration. When SPORT_BPM is on and
     * the rate is 0 or less, vibration also stops.
     */
    private void doSportBpm() {
        DfthInterfaction mDfthInterfaction = DfthSDKManager.getManager().getInterfaction();

        int value = mInputData.getHeartRate();
        ECGStroageResult result[] = mInputData.getDatData();

        if ((SdkApp.SPORT_BPM && mDfthInterfaction != null && value > 0) && // 处理运动心率和报警逻辑
                ((result != null && result.length > 0 && result[0]._beat_type != -1) || result == null)
        ) {
            mECGParamsConfig.addBufferHr(value, mInputData.getPeak());

            int targetBpm = mECGParamsConfig.getBufferHr();

            // A non-positive buffered rate stops vibration and skips the strength lookup.
            if (targetBpm <= 0) {
                SdkApp.stopVibrator();
                return;
            }

            // Strength and its text are derived from the current file user's id, birth and the
            // buffered rate.
            FileUser user = mDfthInterfaction.getCurrentFileUser(mDevice.getUserId());
            int strength = BpmConstant.getStrength(user.getUserId(), user.getBirth(), targetBpm);
            String strengthDesc = BpmConstant.getStrengStr(user.getUserId(), user.getBirth(), targetBpm);
            mInputData.setSportStrength(strength);
            mInputData.setSportBpm(strengthDesc);
            if (strength >= 80) {
                if (System.currentTimeMillis() - mECGParamsConfig.getWarnTime() >= 5000) {

                    SdkApp.startVibrator();
                    PreferenceHandle.getBoolean(BpmConstant.WARN_TONE, false);
                    mECGParamsConfig.setWarnTime(System.currentTimeMillis());
                }
            } else {
                SdkApp.stopVibrator();
                // After a calm chunk, the warn time is kept if the last alert was under 5000 ms
                // ago and reset to 0 otherwise. For example, an alert 6000 ms ago resets it, so
                // the next high-strength chunk vibrates at once.
                mECGParamsConfig.setWarnTime(System.currentTimeMillis() - mECGParamsConfig.getWarnTime() < 5000 ? mECGParamsConfig.getWarnTime() : 0);
            }
        } else if (SdkApp.SPORT_BPM && value <= 0) {
            SdkApp.stopVibrator();
        }
    }


}
