/*
 * Abstract base for ECG measurement scenarios that turns a stream of device packets into stored
 * data. measureStart builds the storage info, service strategy and processor, then either saves a
 * new base result row or, when a nonzero saved measure time exists, resumes with that start time
 * and the header marked ready. dataHandle uses a null mEcgStorageInfo as the "not started" signal,
 * rewrites the file header while the config or file is not ready, attaches SpO2 data when a
 * monitor exists, and hands the packet to the subclass hook ecgDataHandle.
 */
package com.elrinex.sdk.scenario;

import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.manage.MonitorType;
import com.elrinex.sdk.manage.OtherMonitorManage;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：多场景抽象操作
 */

public abstract class ECGDeviceUseScenario implements DeviceUseScenario {
    protected BaseECGBluetoothDevice mDevice;
    protected ECGMeasureInfo mMeasureInfo;
    protected EcgConfig mConfig;
    protected ECGProcessor mProcessor;
    protected ECGServiceStrategy mServiceStrategy;
    /**
     * Null until measureStart runs; its nullness is the started flag checked by both measureStart
     * and dataHandle.
     */
    protected EcgStorageInfo mEcgStorageInfo;
    /**
     * Created only when the device params report SpO2; measureStop stops it and clears it.
     */
    protected OtherMonitorManage mOtherManage;

    public ECGDeviceUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        mDevice = device;
        mConfig = config;
        // A negative AD unit makes getAdUnit() <= 0, so the first packet after start always
        // rewrites the header with that packet's own sampling and AD unit.
        config.setAdUnit(-1);
        mMeasureInfo = new ECGMeasureInfo();
    }

    @Override
    public void measureStart() {
        // A second call is ignored, so storage, strategy and processor are not replaced
        // mid-measurement.
        if (mEcgStorageInfo != null) return;
        long realmeasurestarttime = System.currentTimeMillis();
        long measuretime = SdkApp.getMeasureTime();
        // A nonzero saved measure time replaces the clock, so the files and records keep the
        // earlier start time.
        if (measuretime != 0) realmeasurestarttime = measuretime;

        mEcgStorageInfo = new EcgStorageInfo(mDevice.getDeviceName(), realmeasurestarttime, mConfig, mDevice.getUserId());
        mServiceStrategy = new ECGServiceStrategy(mDevice.getUserId(), mEcgStorageInfo);

        mMeasureInfo.setStartMeasureTime(realmeasurestarttime);

        mProcessor = new ECGProcessor(SdkApp.OPEN_ALGORITHM, DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.filter, realmeasurestarttime);
        mMeasureInfo.setFilePath(mEcgStorageInfo.getPath());
        mConfig.setStartTime(realmeasurestarttime);

        // A fresh measurement gets a base ECGResult saved at start, before any analysis result
        // exists.
        if (measuretime == 0) {
            ECGResult base = new ECGResult();
            base.setMeasureStartTime(realmeasurestarttime);
            base.setUserId(mDevice.getUserId());
            base.setLeaders(mConfig.getLeadCount());
            base.setPath(mMeasureInfo.getFilePath());
            base.setMacAddress(mDevice.getMacAddress());
            base.setLeaders(mConfig.getLeadCount());
            base.setTkbtnSnInner(SdkApp.getDeviceSN());
            base.setIsExperience(mDevice.getECGParamsConfig().getMeasureType().toString());
            base.setTimeZone(TimeUtils.getTimeZone());
            DfthSDKManager.getManager().getDatabase().saveECGResult(base);
        } else {
            // On resume the header counts as written and the AD unit is positive, so dataHandle
            // rewrites the header only if checkHeaderFile fails.
            mConfig.setHeaderOK(true);
            mConfig.setAdUnit(81.243f);
        }

        ECGFileUploadManager.getManager().pieceStart();
        // The start time saved here is the value read back through SdkApp.getMeasureTime above.
        SdkApp.saveMeasureTime(realmeasurestarttime);

        if (mDevice.getECGParamsConfig().isHaveSpo2()) {
            mOtherManage = new OtherMonitorManage();
            MonitorType type = new MonitorType();
            type.type = DfthDevice.BoDevice;
            type.macAddress = mDevice.getECGParamsConfig().getSpo2MacAddress();
            List<MonitorType> list = new ArrayList<>();
            list.add(type);
            mOtherManage.startAutoConnect(list);
            // measuretime is 0 for a fresh measurement and the resumed start time otherwise.
            mOtherManage.bindData(measuretime, mEcgStorageInfo.getPath(), mDevice.getUserId());
        }
    }

    @Override
    public void setECGAlgorithmPara(int channelValue0, boolean is50Hz, boolean REREnabled, boolean IDREnabled, int outValue0) {
        // Only channelValue0 and IDREnabled reach the processor; before measureStart the call has
        // no effect.
        if (mProcessor != null)
            mProcessor.setGainRatio(channelValue0, IDREnabled);
    }

    @Override
    public ECGResultAction measureStop() {
        // The base stop only releases the SpO2 monitor; it returns no result action.
        if (mOtherManage != null) mOtherManage.stopAllMonitor();
        mOtherManage = null;
        return null;
    }

    @Override
    public ECGDataProcessAction dataHandle(EcgDataTransmitted transmitted) {
        if (mEcgStorageInfo == null) {
            // The packet that triggers the start is dropped, and the caller gets null for it.
            measureStart();
            return null;
        }

        // Any one failing check forces the header to be rebuilt from this packet's sampling rate
        // and AD unit.
        if (!mConfig.isHeaderOK() || mConfig.getAdUnit() <= 0 || !ECGUtils.checkHeaderFile(mEcgStorageInfo.getPath())) {
            Log.e("com.elrinex.sdk", "file header write success");
            mConfig.setSampling(transmitted.getEcgData().sampling());
            mConfig.setAdUnit(transmitted.getAdunit());
            mEcgStorageInfo.initHeaderFile();
        }

        // headerOK is set once the header exists, inside the same lock the subclasses take around
        // their processing.
        synchronized (this) {
            if (!mConfig.isHeaderOK() && ECGUtils.checkHeaderExists(mEcgStorageInfo.getPath()))
                mConfig.setHeaderOK(true);
        }

        if (mOtherManage != null) {
            mOtherManage.writeFile(transmitted.getPeak());
            transmitted.setBoData(mOtherManage.getBoData());
        }

        return ecgDataHandle(transmitted);
    }

    @Override
    public void destroy() {
    }

    /**
     * Called only after the measurement has started and the header check has run.
     */
    protected abstract ECGDataProcessAction ecgDataHandle(EcgDataTransmitted transmitted);
}
