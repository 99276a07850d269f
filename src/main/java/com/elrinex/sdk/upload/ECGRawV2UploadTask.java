/*
 * Uploads an ECG measurement as one compressed V2 raw file in a single service call, replacing the
 * staged ECG-and-archive sequence of the parent class. Only upload() is overridden, so the
 * parent's retry loop in run(), its forward-only progress reporting and its database and service
 * fields all still apply. A successful upload sets post to 2 and saves it; failure leaves the
 * stored record unchanged.
 */
package com.elrinex.sdk.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;
import com.elrinex.util.LogUtils;
import com.orm.util.ContextUtil;

import java.io.File;

public class ECGRawV2UploadTask extends ECGFileUploadTask {

    public ECGRawV2UploadTask(ECGResult result, ECGFileUploadListener listener) {
        super(result, listener);
    }

    @Override
    protected boolean upload() {
        ECGResult ecgResult = mDatabase.getECGResult(mResult.getMeasureStartTime());
        mResult.copyOf(ecgResult);

        // 不存在 V2 原始文件时结束，视为失败
        final File file = new File(mResult.getPath() + ECGFileFormat.V2_RAW);
        // Returning false makes run() keep retrying until the count is used up, and completion is
        // reported as a failure even though progress already reached 100.
        if (!file.exists()) {
            reportProgress(100);
            return false;
        }

        File zipFile = new File(mResult.getPath() + ECGFileFormat.ZIP);
        // An old archive is removed first so the new one holds only this attempt's raw file.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        ZipUtil.createCompressionZipBySingleFile(mResult.getPath() + ECGFileFormat.V2_RAW,mResult.getPath() + ECGFileFormat.ZIP);

        // 是否创建报告
        DfthUser user = mDatabase.getUser(mResult.getUserId());
        // The create-task flag comes from the "sp_user_info" preferences and defaults to false; it
        // is passed to the service rather than decided by VIP level as in the parent. user is read
        // here only for the log line.
        final SharedPreferences sp = ContextUtil.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
        boolean isCreatTask = sp.getBoolean("creat_task",false);
        LogUtils.i("upload - Path:" + zipFile.getPath());
        LogUtils.i("upload - Eid:" + ecgResult.getEid() + " - MeasureEndTime:" + ecgResult.getMeasureEndTime()
                + " - isVip:" + user.isVIP() + " - CreateTask:" + isCreatTask);
        DfthServiceResult result = mService.uploadRawV2File(mResult,zipFile,isCreatTask,new ECGFileUploadListener() {
            @Override
            public void onProgress(ECGResult result, int progress) {
                // Progress is passed through unscaled, since this upload is the only stage, and
                // still cannot move backwards.
                reportProgress(progress);
            }

            @Override
            public void onComplete(ECGResult result, boolean success) {

            }
        }).syncExecute();

        if (result.mResult == 0) {
            mResult.setPost(2);
            mDatabase.updateECGResult(mResult);
            reportProgress(100);
            return true;
        } else {
            LogUtils.e("upload - Error code:" + result.mErrorCode + " - msg:" + result.mMessage);
            return false;
        }
    }
}
