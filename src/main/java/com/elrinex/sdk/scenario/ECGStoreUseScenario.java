/*
 * Scenario for syncing ECG data stored on the device under a measure plan. measureStart looks up a
 * result by the plan's eid: if one exists, it reuses that start time and user id; otherwise it
 * uses the config start time and saves a new result tagged with the eid. It uses
 * ECGSyncStorageInfo and ECGServiceV2Strategy in place of the base types. Packets become
 * ECGStoreDataProcessAction objects, and measureStop closes storage and returns an
 * ECGYSStoreResultAction.
 */
package com.elrinex.sdk.scenario;

import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceV2Strategy;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.bluetooth.ECGStoreDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGYSStoreResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.device.InnerYSStoreECGDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSyncStorageInfo;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class ECGStoreUseScenario extends ECGDeviceUseScenario {
    private ECGMeasurePlan mPlan;
    private InnerYSStoreECGDevice mYSStoreECGDevice;

    public ECGStoreUseScenario(BaseECGBluetoothDevice device, EcgConfig config, ECGMeasurePlan plan) {
        super(device, config);
        this.mPlan = plan;
        // The device must be an InnerYSStoreECGDevice, or construction throws ClassCastException.
        mYSStoreECGDevice = (InnerYSStoreECGDevice) device;
    }

    @Override
    protected ECGDataProcessAction ecgDataHandle(EcgDataTransmitted transmitted) {
        synchronized (this) {
            // Every packet is stamped with the measurement start time under the same lock the
            // header check uses.
            transmitted.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGStoreDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, transmitted, mDevice);
        }
    }

    @Override
    public ECGDataProcessAction dataHandle(EcgDataTransmitted transmitted) {
        if (mEcgStorageInfo == null) {
            measureStart();
            return null;
        }

        // Same flow as the base dataHandle, but both header checks use the store-format
        // checkStoreHeaderFile.
        if (!mConfig.isHeaderOK() || mConfig.getAdUnit() <= 0 || !ECGUtils.checkStoreHeaderFile(mEcgStorageInfo.getPath())) {
            Log.e("com.elrinex.sdk", "file header write success");
            mConfig.setSampling(transmitted.getEcgData().sampling());
            mConfig.setAdUnit(transmitted.getAdunit());
            mEcgStorageInfo.initHeaderFile();
        }

        synchronized (this) {
            if (!mConfig.isHeaderOK() && ECGUtils.checkStoreHeaderFile(mEcgStorageInfo.getPath()))
                mConfig.setHeaderOK(true);
        }

        if (mOtherManage != null) {
            mOtherManage.writeFile(transmitted.getPeak());
            transmitted.setBoData(mOtherManage.getBoData());
        }

        return ecgDataHandle(transmitted);

    }

    @Override
    public ECGResultAction measureStop() {
        // Needs measureStart to have run, because mServiceStrategy and mEcgStorageInfo are null
        // before it; the base SpO2 teardown is not called.
        mServiceStrategy.stop();
        mEcgStorageInfo.close();
        mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
        // The end time is the wall clock at stop, not a time taken from the synced data.
        return new ECGYSStoreResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mEcgStorageInfo.getInfo(), mDevice.getUserId());
    }

    @Override
    public void measureStart() {
        // A record already stored for this eid means the plan was started before, so its start
        // time wins over the config value.
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(mPlan.getEid());
        long realmeasurestarttime;
        if (result == null)
            realmeasurestarttime = mConfig.getStartTime();
        else
            realmeasurestarttime = result.getMeasureStartTime();

        // This override has no started guard, so each call replaces the storage, strategy and
        // processor.
        mEcgStorageInfo = new ECGSyncStorageInfo(mDevice.getDeviceName(), realmeasurestarttime, mConfig, mDevice.getUserId(), mPlan, mYSStoreECGDevice.getDeviceBaseInfo());
        mServiceStrategy = new ECGServiceV2Strategy(mDevice.getUserId(), mEcgStorageInfo);
        mMeasureInfo.setStartMeasureTime(realmeasurestarttime);
        mProcessor = new ECGProcessor(SdkApp.OPEN_ALGORITHM, DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.filter, realmeasurestarttime);
        mMeasureInfo.setFilePath(mEcgStorageInfo.getPath());

        if (result != null) {
            ((InnerDfthEcgDevice) mDevice).setUserId(result.getUserId());
            // Keeps the config start time in line with the reused record.
            mConfig.setStartTime(result.getMeasureStartTime());
            SdkApp.saveMeasureTime(realmeasurestarttime);
        } else {
            ECGResult ecgResult = new ECGResult();
            ecgResult.setMeasureStartTime(realmeasurestarttime);
            SdkApp.saveMeasureTime(realmeasurestarttime);
            // The eid tag lets a later measureStart for the same plan find this record and take
            // the resume branch.
            ecgResult.setEid(mPlan.getEid());
            ecgResult.setDataSource(1);
            ecgResult.setUserId(mDevice.getUserId());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setPath(mMeasureInfo.getFilePath());
            ecgResult.setMacAddress(mDevice.getMacAddress());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setIsExperience(mDevice.getECGParamsConfig().getMeasureType().toString());
            ecgResult.setTimeZone(TimeUtils.getTimeZone());
            DfthSDKManager.getManager().getDatabase().saveECGResult(ecgResult);
        }

        // Runs on both branches, after storage and processor exist.
        ECGFileUploadManager.getManager().pieceStart();
    }
}
