/*
 * Builds an ECGSlice for one abnormal-beat event and passes it to ECGFileUploadManager. The
 * samples, rhythm, heart rate and start time come from the transmitted packet held in
 * type.mDisease, and the peak position comes from its result. Device, user, symptom and measure
 * settings come from the inherited mConfig and mInfo.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.sdk.Others.Utils.JSONUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

/**
 * 同步存储（V2 原始文件）用的异常片段策略：同步时不写 .ecg 文件，所以片段数据取自异常心搏所在的
 * 数据包，随片段一起上传，而不是从文件中截取。
 */
public class ECGServiceV2Strategy extends ECGServiceStrategy {

    public ECGServiceV2Strategy(String userId, EcgStorageInfo ecgStorageInfo) {
        super(userId, ecgStorageInfo);
    }

    @Override
    protected void sendPieceTask(ECG_TYPE type) {
        // mStop is inherited; once it is set, no more slices are queued.
        if (mStop) {
            return;
        }
        EcgDataTransmitted data = type.mDisease.mData;
        short[] samples = data.getEcgData().datas();
        int chan = data.getEcgData().chan();
        long peak = type.mDisease.mResult._Peak;
        ECGSlice ecgSlice = new ECGSlice();
        ecgSlice.setMac(mConfig.getMacAddress());
        ecgSlice.setUserId(mInfo.getUserId());
        ecgSlice.setLeaderCount(chan);
        ecgSlice.setHeartRate(data.getHeartRate());
        ecgSlice.setStartTime(data.getStartTime());
        ecgSlice.setRhythm(data.getRhythm());
        ecgSlice.setType(type.mModel);
        ecgSlice.setDiseases(JSONUtils.intArrayToJson(type.mType));
        ecgSlice.setSymptom(mConfig.getSymptom());
        ecgSlice.setSymptomLast(mConfig.getSymptomLast());
        ecgSlice.setAdunit((float) mInfo.getConfig().getAdUnit());
        ecgSlice.setIsExperence(mConfig.getMeasureType().toString());
        ecgSlice.setTimeZone(TimeUtils.getTimeZone());
        ecgSlice.setEmerDatas(samples);
        // 100 plus the peak index times 2 bytes per sample times the channel count. Example: peak
        // 250, chan 3 gives 100 + 1500 = 1600.
        ecgSlice.setOffset(100 + peak * 2 * chan);
        // Two bytes per short sample: 500 samples give a size of 1000.
        ecgSlice.setSize(samples.length * 2L);
        // peak * 1000 is computed before dividing by sampling(), so milliseconds are not lost to
        // integer division. Example: peak 250 at 250 samples per second gives start + 1000 ms.
        ecgSlice.setSliceTime(data.getStartTime() + peak * 1000L / data.getEcgData().sampling());
        ECGFileUploadManager.getManager().processECGPiece(ecgSlice, mConfig);
    }
}
