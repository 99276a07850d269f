/*
 * Finds unfinished ECG results from data source 0 that ended at least five minutes ago and
 * completes them on a new RxJava thread. The query runs on the caller's thread, and the list is
 * then handed to the async action. Each record is skipped if it matches the current measurement.
 * Otherwise it is filled in and marked processed through database.updateECGResult. With
 * SdkApp.NEW_TRANS the duration is estimated from the ECG file size and the analysis fields are
 * zeroed. Without it, all values come from ECGLocal.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.orm.SugarRecord;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 补全结束已超过5分钟但仍未完成处理的ECG测量记录
 */
public class ExceptionDataHandle {
    public static void startHandle(RealLocalDatabase database) {
        // Cutoff is 300000 ms before now: at now = 1,000,000 it is 700,000, and records ending at
        // or before that match.
        long timeError = System.currentTimeMillis() - 300000;
        String where = "done = ? and measure_end_time <= ? and data_source=0";
        List<ECGResult> ecgs = SugarRecord.find(ECGResult.class, where, new String[]{"0", String.valueOf(timeError)});
        DispatchUtils.performAsnycAction(new Action(0) {
            @Override
            protected void perform() {
                long lastTime = SdkApp.getMeasureTime();
                for (ECGResult result : ecgs) {
                    // Leaves the record whose start time equals SdkApp.getMeasureTime() untouched
                    // for a later run.
                    if (result.getMeasureStartTime() == lastTime) continue;
                    if (SdkApp.NEW_TRANS) {
                        long fLen = new File(result.getPath() + ECGFileFormat.ECG.toString()).length();
                        // Subtracts 100 bytes and counts 500-byte seconds: 15,100 bytes gives 30,
                        // so 30,000 ms. A missing or short file gives 0, because -100/500
                        // truncates to 0.
                        long num = (fLen - 100) / 500;
                        long intervalTime = num * 1000;
                        result.setMeasureEndTime(result.getMeasureStartTime() + intervalTime);
                        // No analysis runs on this path, so counts and heart rates are set to zero
                        // and the disease is a fixed value.
                        result.setSpCount(0);
                        result.setPvcCount(0);
                        result.setMaxHr(0);
                        result.setMinHr(0);
                        result.setAverHr(0);
                        result.setBeatCount(0);
                        result.setProcessDone(1);
                        result.setIsExperience(result.getIsExperience());
                        result.setTimeZone(TimeUtils.getTimeZone());
                        result.setDisease("[\"1\"]");
                        database.updateECGResult(result);
                        // Skips the ECGLocal analysis below.
                        continue;
                    }
                    // ECGLocal reads the recording at this path; its interval time sets the end
                    // time and its figures fill the counts and rates.
                    ECGLocal local = new ECGLocal(result.getPath(), 1, result.getMeasureStartTime());
                    result.setMeasureEndTime(local.getIntervalTime() + result.getMeasureStartTime());
                    result.setSpCount(local.getSPCount());
                    result.setPvcCount(local.getPVCCount());
                    result.setMaxHr(local.getMax_hr());
                    result.setMinHr(local.getMin_hr());
                    result.setAverHr(local.getAver_hr());
                    result.setBeatCount(local.getBeatCount());
                    result.setProcessDone(1);
                    result.setIsExperience(result.getIsExperience());
                    result.setTimeZone(TimeUtils.getTimeZone());
                    // ECGUtils converts the disease result bytes from ECGLocal into the stored
                    // string.
                    result.setDisease(ECGUtils.diseaseBytestransformString(local.getECGResult()));
                    database.updateECGResult(result);
                }
            }
        }, Schedulers.newThread());

    }
}
