package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;

import java.io.File;

/**
 * Uploads the current measurement's ECG file. It shares UploadInfo with ECGSegmentFileUpload, so
 * the samples and offset travel with each request.
 */
public class ECGSegmentUploadTask extends ECGFileUploadTask {

    private ECGSegmentFileUpload.UploadInfo mUploadInfo;
    private DeviceWarnInfo mInfo;

    public ECGSegmentUploadTask(ECGResult result, DeviceWarnInfo deviceWarnInfo, ECGSegmentFileUpload.UploadInfo uploadInfo) {
        super(result, null);
        mInfo = deviceWarnInfo;
        mUploadInfo = uploadInfo;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable()) {
            // 上传ECG心电文件
            super.processFileUpload(mResult, ECGFileUploadManager.FileType.ECG.toString(), mResult.getPath() + ECGFileFormat.ECG, null);
        }
        // Runs even without a network, so the task is always released.
        release();
    }

    @Override
    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String fileId, File file, String fileName) {
        DfthServiceResult<ECGFileSizeResponse> response = super.getFileOffset(service, fileId, file, fileName);
        if (response.mResult == 0 && response.mData != null) {
            // Records the server's file size only on success with data.
            mUploadInfo.offset = response.mData.fileSize;
        }
        return response;
    }

    @Override
    protected boolean uploadFile(RealDfthService service, String fileId, String fileName, String fileCrc32, long startTime, long endTime, ECGFileUploadListener uploadListener) {
        ECGUtils.checkFileValid(mResult);
        System.currentTimeMillis();
        DfthServiceResult result = service.uploadFile(mResult, fileId, fileName, fileCrc32, startTime, endTime, mInfo, mUploadInfo, uploadListener).syncExecute();
        if (result.mResult == 0) {
            // 以 -1 区间再上传一次
            if (mInfo != null && endTime > mResult.getLeaders() * 60000 && DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG && fileName.equals(ECGFileUploadManager.FileType.ECG.toString())) {
                service.uploadFile(mResult, fileId, fileName, fileCrc32, -1, -1, mInfo, mUploadInfo, uploadListener).syncExecute();
            }
        }
        return result.mResult == 0;
    }

    @Override
    public boolean equals(Object object) {
        return this == object;
    }

}
