/*
 * Uploads the ECG file of one measurement as a segment, passing the device warning info and the
 * shared UploadInfo to the service call. run() uploads only when the network is available and
 * calls release() in either case. getFileOffset copies the server-reported file size into
 * UploadInfo.offset. uploadFile performs the upload and can repeat it with an offset and size of
 * -1.
 */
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
        release();
    }

    @Override
    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String eid, File file, String fileType) {
        // The offset is recorded only on a successful response that has data; otherwise the
        // previous offset stays.
        DfthServiceResult<ECGFileSizeResponse> response = super.getFileOffset(service, eid, file, fileType);
        if (response.mResult == 0 && response.mData != null) {
            mUploadInfo.offset = response.mData.fileSize;
        }
        return response;
    }

    @Override
    protected boolean uploadFile(RealDfthService service, String eid, String fileType, String filePath, long offset, long size, ECGFileUploadListener listener) {
        ECGUtils.checkFileValid(mResult);
        System.currentTimeMillis();
        DfthServiceResult result = service.uploadFile(mResult, eid, fileType, filePath, offset, size, mInfo, mUploadInfo, listener).syncExecute();
        if (result.mResult == 0) {
            // 以 -1 区间再上传一次
            if (mInfo != null && size > mResult.getLeaders() * 60000 && DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG && fileType.equals(ECGFileUploadManager.FileType.ECG.toString())) {
                service.uploadFile(mResult, eid, fileType, filePath, -1, -1, mInfo, mUploadInfo, listener).syncExecute();
            }
        }
        return result.mResult == 0;
    }

    @Override
    public boolean equals(Object object) {
        return this == object;
    }

}
