/*
 * Lazily created singleton that routes ECG data to the uploaders built in its constructor. Each
 * route is gated by a flag in DfthConfig's ecgUploadConfig: live segments go to the segment
 * uploader, slices to the piece uploader, and finished results to the result uploader. Raw results
 * go to a raw uploader that exists only when SdkApp.AUTO_UPLOAD_RAW_DATA is set. A timer can
 * re-offer results the database marks as not uploaded. Two methods return a DfthServiceResult
 * derived from the stored record's post value.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.upload.ECGFileUpload;
import com.elrinex.sdk.upload.ECGFileUploadTask;
import com.elrinex.sdk.upload.ECGRawUpload;
import com.elrinex.sdk.upload.ECGRawUploadTask;
import com.elrinex.sdk.upload.ECGRawV2UploadTask;
import com.elrinex.sdk.upload.ECGSegmentFileUpload;
import com.elrinex.sdk.upload.PieceUpload;

import java.io.File;
import java.util.List;

public class ECGFileUploadManager {

    /**
     * Invoked on each run of the timer started by startUpdateUserStatus.
     */
    public interface CallBack{
        void onCall();
    }

    /**
     * toString yields the numeric type code, not the extension; DOWNLOAD_ZIP and UPLOAD_ZIP share
     * the ".zip" extension but have different codes.
     */
    public enum FileType {
        DOWNLOAD_ZIP("10101"),//zip文件
        SPORT("10102"),//.sport文件
        ECG("10103"),//.ecg文件
        DAT("10104"),//.dat文件
        INI("10106"),//.ini文件
        PDF("10107"),//PDF文件
        UPLOAD_ZIP("10108"),//zip文件
        DATA("10201"),//.data文件
        RAW("10110");  // .raw文件

        FileType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }

        private String mType;
    }

    private static ECGFileUploadManager sManager;

    private DfthLocalDatabase mDatabase;
    private ECGSegmentFileUpload mECGSegmentUpload;
    private PieceUpload mPieceUpload;
    private ECGFileUpload mECGResultUpload;
    /**
     * Stays null unless AUTO_UPLOAD_RAW_DATA was true at construction; processRawResult checks for
     * this.
     */
    private ECGRawUpload mECGRawResultUpload;

    private ECGFileUploadManager() {
        // Requires DfthSDKManager to already hold a database before the first getManager call.
        mDatabase = DfthSDKManager.getManager().getDatabase();
        mECGSegmentUpload = new ECGSegmentFileUpload(mDatabase);
        mPieceUpload = new PieceUpload(mDatabase);
        mECGResultUpload = new ECGFileUpload();
        // The result uploader is started once here, whereas the segment and piece uploaders are
        // started and stopped per measurement.
        mECGResultUpload.startProcess();
        if (SdkApp.AUTO_UPLOAD_RAW_DATA) {
            mECGRawResultUpload = new ECGRawUpload();
            mECGRawResultUpload.startProcess();
        }
    }

    public static ECGFileUploadManager getManager() {
        if (sManager == null) {
            sManager = new ECGFileUploadManager();
        }
        return sManager;
    }

    /**
     * On each timer run, every result the database lists as not uploaded goes through
     * processNotUploadedECGResult.
     */
    public void startCheckUnUpload() {
        // Runs at the interval given by reCheckTime in the upload config; a null list from the
        // database is skipped.
        DispatchUtils.performTimer(new DispatchTask() {

            @Override
            public void accept(Object o) throws Exception {
                List<ECGResult> resultList = mDatabase.getAllNoUploadECGResults();
                if (resultList != null) {
                    for (ECGResult result : resultList) {
                        processNotUploadedECGResult(result);
                    }
                }
            }
        }, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reCheckTime);
    }

    public void startUpdateUserStatus(ECGFileUploadManager.CallBack callBack){
        DispatchUtils.performTimer(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                callBack.onCall();
            }
        },20*1000L);
    }

    public void processECGFile(EcgStorageInfo info, DeviceWarnInfo warnInfo, EcgDataTransmitted ecgDataTransmitted) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }
        // startProcess is called on every segment before process, so a stop from pieceDone is
        // undone by the next segment.
        mECGSegmentUpload.startProcess();
        mECGSegmentUpload.process(info, warnInfo, ecgDataTransmitted);
    }

    public void processECGPiece(ECGSlice slice, ECGParamsConfig ecgParamsConfig) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) {
            return;
        }
        mPieceUpload.process(slice, ecgParamsConfig);
    }

    public void processECGResult(ECGResult result) {
        // Runs before the flag check, so the piece and segment uploaders stop at the end of a
        // measurement even when full upload is off.
        pieceDone();
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }

        ECGFileUploadTask uploadTask = new ECGFileUploadTask(result, null);
        mECGResultUpload.executeUpload(uploadTask);
    }
    /**
     * Appending ECGFileFormat.RAW yields the ".raw" path; for example, a result path "/d/abc" is
     * checked as "/d/abc.raw". If that file exists, only a result with post 1 gets a V2 upload,
     * with an empty listener, and other post values upload nothing. If it is absent, the plain
     * result task runs.
     */
    public void processNotUploadedECGResult(ECGResult result) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }
        boolean isV2_RAW = false;
        String rawPath = result.getPath() + ECGFileFormat.RAW;
        File f = new File(rawPath);
        if (f.exists()) {
            if(result.getPost() == 1){
                processECGResultV2(result, new ECGFileUploadListener() {
                    @Override
                    public void onProgress(ECGResult result, int progress) {
                    }

                    @Override
                    public void onComplete(ECGResult result, boolean success) {
                    }
                });
            }
            isV2_RAW = true;
        }
        if (!isV2_RAW) {
            ECGFileUploadTask uploadTask = new ECGFileUploadTask(result, null);
            mECGResultUpload.executeUpload(uploadTask);
        }
    }

    /**
     * Unlike processECGResult(ECGResult), this overload ignores the uploadAllECG flag. After
     * queuing, it re-reads the record by measure start time: post 3 gives code 0 with an empty
     * message, and any other value gives code 1 with the message "网络错误" (network error).
     */
    public DfthServiceResult<Void> processECGResult(ECGResult result, ECGFileUploadListener callBack) {
        ECGFileUploadTask uploadTask = new ECGFileUploadTask(result, callBack);
        mECGResultUpload.executeUpload(uploadTask);
        ECGResult ecgResult = mDatabase.getECGResult(result.getMeasureStartTime());
        int code = ecgResult.getPost() != 3 ? 1 : 0;
        String message = "";
        if(code != 0){
            message = "网络错误";
        }
        return new DfthServiceResult<Void>(code, message);
    }

    /**
     * V2 raw tasks share the result uploader's queue with plain result tasks.
     */
    public void processECGResultV2(ECGResult result, ECGFileUploadListener callBack) {
        ECGRawV2UploadTask uploadTask = new ECGRawV2UploadTask(result, callBack);
        mECGResultUpload.executeUpload(uploadTask);
    }

    public ECGFileUploadTask getUploadTask(ECGResult result, ECGFileUploadListener callBack) {
        return mECGResultUpload.getTaskByResult(result, callBack);
    }

    public ECGFileUploadTask getUploadTask(ECGResult result) {
        return mECGResultUpload.getTaskByResult(result);
    }

    /**
     * Stops the piece and segment uploaders; pieceStart restarts only the piece uploader.
     */
    public void pieceDone() {
        if (mPieceUpload != null) {
            mPieceUpload.stopProcess();
        }

        if (mECGSegmentUpload != null) {
            mECGSegmentUpload.stopProcess();
        }
    }

    public void pieceStart() {
        if (mPieceUpload != null) {
            mPieceUpload.startProcess();
        }
    }

    /**
     * When the raw uploader is absent, the task is built but never queued. The returned code still
     * comes from the stored ECG record's post value, with 3 mapping to 0 and anything else to 1.
     */
    public DfthServiceResult<Void> processRawResult(ECGRawResult rawResult, ECGRawFileUploadListener uploadListener) {
        ECGRawUploadTask uploadTask = new ECGRawUploadTask(rawResult, uploadListener);
        if(mECGRawResultUpload != null) {
            mECGRawResultUpload.executeUpload(uploadTask);
        }
        ECGResult ecgResult = mDatabase.getECGResult(rawResult.getMeasureStartTime());
        int code = ecgResult.getPost() != 3 ? 1 : 0;
        String message = "";
        if(code != 0){
            message = "网络错误";
        }
        return new DfthServiceResult<Void>(code, message);
    }
}
