/*
 * Finishes an ECG measurement and builds its stored result. It stops vibration, resets the saved
 * measure time, marks the upload piece done and checks the file with the processor's unit, channel
 * and sampling rate. If twice-analysis is enabled, the stored per-beat results get a second pass
 * through the native proc and are written back to the file. It then reloads the file, fills the
 * database record with averages and counts, saves it, queues the upload for any user other than
 * "-1", and returns the record.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGOtherInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.concurrent.TimeUnit;

/**
 * ECG Result Action
 */
public class ECGResultAction extends Action<ECGMeasureInfo, ECGResult> {

    protected ECGProcessor mProcessor;
    protected String mUserId;
    protected ECGOtherInfo mInfo;
    protected ECGParamsConfig mConfig;

    /**
     * Instantiates a new ecg result action.
     *
     * @param data      the ecg file data
     * @param processor the ecg processor
     * @param userId    the userId
     */
    public ECGResultAction(ECGParamsConfig config, ECGMeasureInfo data, ECGProcessor processor, ECGOtherInfo info, String userId) {
        // The timeout is ten hours in milliseconds.
        super("心电结果数据分析", TimeUnit.HOURS.toMillis(10), data);
        this.mInfo = info;
        this.mProcessor = processor;
        this.mUserId = userId;
        this.mConfig = config;
    }

    @Override
    protected void destroy() {
        // Releasing the processor here frees its resources whenever the action is destroyed.
        if (mProcessor != null)
            mProcessor.release();
    }

    @Override
    protected void perform() {

        SdkApp.stopVibrator();
        SdkApp.saveMeasureTime(0);
        ECGFileUploadManager.getManager().pieceDone();

        String path = mInputData.getFilePath();

        ECGUtils.checkFileValid(path, mInputData.getStartMeasureTime(), mProcessor.getAdunit(), mProcessor.getChan(), mProcessor.getSampling(), mUserId);

        ECGLocal localEcg = new ECGLocal(path, 1, mInputData.getStartMeasureTime());


        if (DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.twiceAnalysis) {
            ECGProc proc = mProcessor.getProc();

            ECGStroageResult[] storageResults = localEcg.getResults();
            if (proc != null && storageResults != null && storageResults.length != 0) {

                // Each stored result packs into 7 ints at offset 7·i, so 3 results fill a 21-int
                // buffer with slots 0, 7 and 14.
                int[] buffer = new int[storageResults.length * 7];
                int index = 0;
                for (int i = 0; i < storageResults.length; i++) {
                    storageResults[i].generateResult(buffer, index);

                    index += 7;
                }
                int[] secondPassResults = new int[storageResults.length * 7];

                // Mode 1 writes the second-pass values into a separate array of the same size, and
                // the original buffer stays untouched.
                if (proc != null) proc.doResult(buffer, secondPassResults, 1);

                //把结果重定向
                ECGStroageResult[] result = new ECGStroageResult[storageResults.length];
                int offset = 0;

                // The loop runs buffer.length / 7 times, once per stored result, rebuilding each
                // result from its 7-int slot.
                for (int i = 0; i < buffer.length / 7; i++) {
                    result[i] = new ECGStroageResult(secondPassResults, offset);
                    offset += 7;
                }
                //复写文件
                EcgFilesWriter.writeTwiceResult(path, result);

                localEcg.reset(result);
            }
        }

        // A new reader is created after any rewrite, so the statistics below come from the file as
        // it stands now.
        ECGLocal ecgLocal = new ECGLocal(path, 1, mInputData.getStartMeasureTime());

        //存入数据库
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mInputData.getStartMeasureTime());

        result.setLeaders(mProcessor.getChan());
        result.setUserId(mUserId);
        result.setPath(path);
        // The end time is the moment the analysis finishes.
        long end = System.currentTimeMillis();
        ECGStroageResult[] storageResults = ecgLocal.getResults();
        //取均值 QT,
        if (storageResults != null && storageResults.length > 0) {
            // The totals held in the other info are divided by the number of results; a QT total
            // of 4000 over 10 results stores 400. This is skipped when there are no results.
            result.setQTC(mInfo.getQTC() / storageResults.length);
            result.setQT(mInfo.getQT() / storageResults.length);
        }
        result.setMeasureEndTime(end);
        result.setSpCount(ecgLocal.getSPCount());
        result.setPvcCount(ecgLocal.getPVCCount());
        result.setMaxHr(ecgLocal.getMax_hr());
        result.setMinHr(ecgLocal.getMin_hr());
        result.setAverHr(ecgLocal.getAver_hr());
        result.setBeatCount(ecgLocal.getBeatCount());
        result.setProcessDone(1);
        result.setTimeZone(TimeUtils.getTimeZone());
        result.setIsExperience(mConfig.getMeasureType().toString());
        result.setMacAddress(mConfig.getMacAddress());
        result.setDisease(ECGUtils.diseaseBytestransformString(ecgLocal.getECGResult()));

        // The record is read by start time, filled, and written back.
        DfthSDKManager.getManager().getDatabase().updateECGResult(result);


        // Upload is queued only for a user id other than "-1".
        if (!mUserId.equals("-1")) {
            ECGFileUploadManager.getManager().processECGResult(result);
        }

        // The start time is set after the database update, so it reaches the callback's object but
        // not that update call.
        result.setMeasureStartTime(mInputData.getStartMeasureTime());

        callBackData(result, "");
    }

}
