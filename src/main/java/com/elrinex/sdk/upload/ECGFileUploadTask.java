/*
 * Uploads one ECG measurement to the service in stages, with run() repeating the whole sequence up
 * to reUploadCount extra times. Each upload() attempt reloads the record from the local database
 * by measure start time, uploads the ECG file (first creating the server record id, eid, if none
 * exists), confirms it, then zips the auxiliary files, uploads and confirms that archive, sends
 * the fixed result and may create a cloud analysis task. The post field saved in the database
 * tracks the stage reached: 1 after a file is confirmed, 2 after the result update, 3 when the ECG
 * file is missing or the cloud task was created. Progress passes through reportProgress, which
 * never goes backwards, and progress and completion reach the caller's listener on the main thread
 * through mInnerListener.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.user.DfthUser;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc   : 上传 ecg 文件任务类
 */
public class ECGFileUploadTask extends UploadTask {

    /**
     * Also the task's identity: equals compares tasks by this result's measure start time, and
     * each attempt overwrites its fields from the database.
     */
    protected ECGResult mResult;
    protected RealDfthService mService;
    protected DfthLocalDatabase mDatabase;
    protected ECGFileUploadListener mListener;
    /**
     * Highest progress reported so far, on a 0-100 scale.
     */
    private int mCurrentProgress;

    public ECGFileUploadTask(ECGResult result, ECGFileUploadListener listener) {
        mResult = result;
        mListener = listener;

        // The cast requires the SDK's service to be a RealDfthService, otherwise construction
        // fails with a ClassCastException.
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        mDatabase = DfthSDKManager.getManager().getDatabase();
    }

    protected boolean upload(){
        ECGResult ecgResult = mDatabase.getECGResult(mResult.getMeasureStartTime());
        // Starting every attempt from the database copy means an eid or post saved by an earlier
        // failed attempt is reused, so a retry does not create a second server record.
        mResult.copyOf(ecgResult);

        // 如果不存在 ECG 文件 标记为已取消
        final File file = new File(mResult.getPath() + ECGFileFormat.ECG);
        if (!file.exists()) {
            mResult.setPost(3);
            mDatabase.updateECGResult(mResult);
            // Returning true here ends the retry loop in run() and reports the task as successful.
            reportProgress(100);
            return true;
        }

        // 已取消时，上传成功
        if (ecgResult.getPost() == 3) {
            return true;
        }

        // eid 为空时先创建记录再上传
        boolean isSuccess = processFileUpload(mResult, ECGFileUploadManager.FileType.ECG.toString(), mResult.getPath() + ECGFileFormat.ECG
                , new ECGFileUploadListener() {

                    @Override
                    public void onProgress(ECGResult result, int progress) {
                        // The ECG file fills 0-75 of the bar; a callback of 40 percent is reported
                        // as 30.
                        reportProgress((int) (0.75f * progress));
                    }

                    @Override
                    public void onComplete(ECGResult result, boolean success) {

                    }
                });

        if (!isSuccess) {
            return false;
        }

        // 校验ECG文件是否上传完成
        File ecgFile = new File(mResult.getPath() + ECGFileFormat.ECG);
        // The server is told the full local length of the ECG file, so the stage only succeeds
        // once the whole file is accounted for.
        isSuccess = uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.ECG.toString(), ecgFile.length());
        if (!isSuccess) {
            return false;
        }

        mResult.setPost(1);
        mDatabase.updateECGResult(mResult);
        // From here the archive stage takes over, starting at 77 so the bar never drops below the
        // ECG stage.
        reportProgress(77);

        File file1 = null;
        try {
            // SPO2 is added to the archive only when that file exists; DAT, SPORT and INI are
            // always requested.
            if (FileUtils.isExists(mResult.getPath() + ECGFileFormat.SPO2)) {
                file1 = zipFile(mResult.getPath(), ECGFileFormat.DAT, ECGFileFormat.SPORT, ECGFileFormat.INI, ECGFileFormat.SPO2);
            } else {
                file1 = zipFile(mResult.getPath(), ECGFileFormat.DAT, ECGFileFormat.SPORT, ECGFileFormat.INI);
            }
            isSuccess = processFileUpload(mResult, ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), file1.getAbsolutePath(), new ECGFileUploadListener() {

                @Override
                public void onProgress(ECGResult result, int progress) {
                    // The archive fills 77-97 of the bar; a callback of 50 percent is reported as
                    // 87.
                    reportProgress((int) (77 + 0.2f * progress));
                }

                @Override
                public void onComplete(ECGResult result, boolean success) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // file1 stays null when zipping throws, which ends the attempt as a failure.
        if (!isSuccess || file1 == null) {
            return false;
        }

        isSuccess = uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), file1.length());
        if (!isSuccess) {
            return false;
        }

        reportProgress(97);

        mResult.setPost(1);
        mDatabase.updateECGResult(mResult);

        // 更新文件校验结果
        ECGUtils.fixECGResult(mResult);

        // The result is fixed by ECGUtils.fixECGResult before sending, so the server receives the
        // checked values.
        DfthServiceResult<Void> result = updateECGResult(mService,mResult);
        if (result.mResult != 0) {
            // For error 203005 the server-side archive is cleared through clearFile and post is
            // set to 0 on the in-memory result; the attempt fails either way and run() may try
            // again.
            if (result.mErrorCode == 203005) {
                mResult.setPost(0);
                mService.clearFile(mResult.getEid(), ECGFileUploadManager.FileType.UPLOAD_ZIP.toString()).syncExecute();
            }

            return false;
        } else {
            mResult.setPost(2);
            mDatabase.updateECGResult(mResult);
            reportProgress(99);

            // With task creation off, the upload is complete once post is 2.
            if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.allECGTask) {
                reportProgress(100);
                return true;
            }
            // 创建云上的ECG任务
            DfthUser user = mDatabase.getUser(mResult.getUserId());
            // && binds tighter than ||, so a task is created when AUTO_CREATE_TASK is set, or the
            // user is VIP with level 3 or higher, or the recording lasts at most 25000 ms; a 20 s
            // recording by a non-VIP user still gets a task. With AUTO_CREATE_TASK set, user is
            // not dereferenced.
            if (SdkApp.AUTO_CREATE_TASK || user.isVIP() && user.getVipLevel() >= 3
                    || mResult.getMeasureEndTime() - mResult.getMeasureStartTime() <= 25000L) {
                DfthServiceResult result1 = mService.createECGServiceTask(mResult.getUserId(), mResult.getEid(), DfthService.ALLECG)
                                .syncExecute();
                // A failed task creation fails the attempt, and post stays 2 in the database for
                // the next attempt.
                if (result1.mResult != 0) {
                    return false;
                }

                mResult.setPost(3);
                mDatabase.updateECGResult(mResult);
            }
            reportProgress(100);

            return true;
        }
    }

    @Override
    public void run() {
        int count = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reUploadCount;
        boolean success = false;
        // The loop runs count + 1 times: with reUploadCount 2 there are up to three attempts, with
        // a 100 ms pause after each failure.
        for (int i = 0; i <= count; i++) {
            success = upload();

            // 判断是否需要重试
            if (success) {
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        // 最后回调
        reportComplete(success);
    }

    protected void reportProgress(int progress) {
        // Lower values are dropped, so callbacks from a retried attempt stay silent until they
        // pass the earlier peak; an equal value is sent again.
        if (progress >= mCurrentProgress) {
            mCurrentProgress = progress;

            if (mInnerListener != null) {
                mInnerListener.onProgress(mResult, mCurrentProgress);
            }
        }
    }

    private void reportComplete(boolean success) {
        mRunner = false;
        release();

        // 刷新
        EventBus.getDefault().post(DfthMessageEvent.create(EventName.ECG_FILE_CHANGED, mResult.getMeasureStartTime()));

        if (mInnerListener != null) {
            mInnerListener.onComplete(mResult, success);
        }
    }

    /**
     * Every callback to mListener is moved onto the main thread; result and progress are captured
     * as final values because the dispatch runs later.
     */
    private final ECGFileUploadListener mInnerListener = new ECGFileUploadListener() {
        @Override
        public void onProgress(final ECGResult result, final int progress) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mListener.onProgress( result, progress);
                    }
                });
            }
        }

        @Override
        public void onComplete(final ECGResult result, final boolean success) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mListener.onComplete(result, success);
                    }
                });
            }
        }
    };

    private static DfthServiceResult<Void> updateECGResult(RealDfthService service,ECGResult mResult){
        return service.updateECGResult(mResult.getUserId(),mResult.getEid(),mResult).syncExecute();
    }

    private File zipFile(String path, ECGFileFormat... formats) throws Exception {
        // zip
        File file = new File(path + ECGFileFormat.ZIP);
        if (file.exists()) {
            file.delete();
        }
        File[] files = new File[formats.length];
        for (int i = 0; i < formats.length; i++) {
            files[i] = new File(path + formats[i].toString());
        }
        return new ZipUtil().doZip(files, path + ECGFileFormat.ZIP);
    }

    protected boolean processFileUpload(ECGResult result, String fileType, String filePath, ECGFileUploadListener listener){
        // A record is created only when no eid exists yet; the new eid, possibly null when
        // creation failed, is saved at once so later stages and retries share it.
        if (result.getEid() == null) {
            String eid = getEcgId(mService, result, result.getLeaders(),
                    result.getMeasureStartTime(), result.getIsExperience(), result.getTimeZone(), result.getMacAddress());

            result.setEid(eid);
            mDatabase.updateECGResult(result);
        }

        // A missing or empty eid fails the stage before any file transfer is tried.
        if (TextUtils.isEmpty(result.getEid())) {
            return false;
        }

        return uploadFile(mService, result.getEid(), fileType, filePath, listener);
    }

    private boolean uploadFile(RealDfthService service,final String eid, final String fileType, final String filePath,final ECGFileUploadListener listener) {
        File file = new File(filePath);
        DfthServiceResult<ECGFileSizeResponse> result = getFileOffset(service, eid, file, fileType);

        if (result.mResult != 0 || result.mData == null) {
            return false;
        }

        // The server reports how many bytes it already holds, so uploads resume: for a 1000-byte
        // file with 600 bytes on the server, 400 bytes are sent from offset 600, and a reported
        // size of 1000 or more counts as done.
        long offset = result.mData.fileSize;
        if (file.length() <= offset) {
            return true;
        }

        return uploadFile(service, eid, fileType, filePath, offset, file.length() - offset,listener);
    }

    private boolean uploadComplete(RealDfthService service,String eid, String fileType, long length) {
        DfthServiceResult<Void> result = service.uploadFileComplete(eid, fileType, length,"").syncExecute();

        return result.mResult == 0;
    }

    protected boolean uploadFile(RealDfthService service,String eid, String fileType, String filePath, long offset, long size,ECGFileUploadListener listener) {
        // The validity check runs on mResult for every upload, whichever file type is being sent.
        ECGUtils.checkFileValid(mResult);

        DfthServiceResult<Void> result =
                service.uploadFile(mResult,eid, fileType, filePath, offset, size,listener)
                        .syncExecute();

        return result.mResult == 0;
    }

    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service,String eid, File file, String fileType){
        // The offset query is keyed by eid, file type and the bare file name, not the full path.
        return service.getECGFileSize(eid,fileType,file.getName()).syncExecute();
    }

    private String getEcgId(RealDfthService service, String userId, int leader, long measureStartTime, String timeZone, String macAdd) {
        DfthServiceResult<CreateECGResponse> result = service.createECG(userId, leader, measureStartTime, timeZone, macAdd).syncExecute();
        // Returns null when the response carries no data, which callers treat as a failed
        // creation.
        return result.mData == null ? null : result.mData.id;
    }

    private String getEcgId(RealDfthService service, ECGResult ecgResult, int leader, long measureStartTime, String isExperience, String timeZone, String macAdd) {
        DfthServiceResult<CreateECGResponse> result = service.createECG(ecgResult.getUserId(), leader, measureStartTime,isExperience, timeZone,macAdd).syncExecute();
        if (result.mData != null) {
            // The server's wholePointRate is stored as the interval; processFileUpload saves it to
            // the database right after.
            ecgResult.setInterval(result.mData.wholePointRate);
        }

        return result.mData == null ? null : result.mData.id;
    }

    public ECGResult getResult() {
        return mResult;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass task equal a plain ECGFileUploadTask for the same
        // measurement, whatever listeners each holds.
        if (o == null || !(o instanceof ECGFileUploadTask)) {
            return false;
        }

        ECGResult otherResult = ((ECGFileUploadTask) o).mResult;
        if (otherResult != null && otherResult.getMeasureStartTime() == mResult.getMeasureStartTime()) {
            return true;
        }

        return false;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }
}
