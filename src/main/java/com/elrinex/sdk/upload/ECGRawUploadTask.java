/*
 * Uploads one measurement's raw file through the SDK service and retries on failure. When it
 * finishes, it clears mRunner, calls release and then tells the listener the outcome. Two tasks
 * are equal when their results share a measurement start time.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.io.File;

/**
 * 上传一次测量的原始文件（路径 + .raw），失败时按配置的次数重试；成功后 post 置 2。
 */
public class ECGRawUploadTask extends UploadTask {
    private final ECGRawResult mResult;
    private final ECGRawFileUploadListener mListener;

    public ECGRawUploadTask(ECGRawResult result, ECGRawFileUploadListener listener) {
        mResult = result;
        mListener = listener;
    }

    private boolean upload() {
        File file = new File(mResult.getPath() + ECGFileFormat.RAW);
        // A missing file fails without a network call. Each retry checks for the file again.
        if (!file.exists()) {
            return false;
        }
        RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        DfthServiceResult<Void> result = service.uploadRawFile(mResult, ECGFileUploadManager.FileType.RAW.toString(),
                file.getAbsolutePath(), 0, file.length(), mListener).syncExecute();
        // A result code of 0 counts as success. Only then is post set to 2 on the in-memory
        // result.
        if (result.mResult == 0) {
            mResult.setPost(2);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        int count = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reUploadCount;
        boolean success = false;
        // Makes at most reUploadCount + 1 attempts and stops at the first success. For example, a
        // count of 2 allows up to three tries.
        for (int i = 0; i <= count && !success; i++) {
            success = upload();
        }
        // mRunner and release run before the callback, so work done in onComplete happens after
        // this task's own cleanup.
        mRunner = false;
        release();
        if (mListener != null) {
            mListener.onComplete(mResult, success);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality by measurement start time lets a collection treat a second task for the same
        // measurement as a duplicate. hashCode uses the same key.
        return o instanceof ECGRawUploadTask
                && ((ECGRawUploadTask) o).mResult.getMeasureStartTime() == mResult.getMeasureStartTime();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mResult.getMeasureStartTime());
    }
}
