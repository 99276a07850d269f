package com.elrinex.sdk.upload;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.util.LogUtils;

import java.util.Random;

/**
 * 片段上传任务
 */
public class PieceUploadTask extends UploadTask {

    private ECGParamsConfig mConfig;
    private ECGSlice mSlice;
    private DfthLocalDatabase mDatabase;
    private RealDfthService mService;

    public PieceUploadTask(ECGSlice slice, ECGParamsConfig deviceConfig) {
        mSlice = slice;
        mConfig = deviceConfig;
        mDatabase = DfthSDKManager.getManager().getDatabase();
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
    }

    @Override
    public void run() {
        uploadECGPiece(mSlice, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.pieceECGTask);
    }

    /**
     * Status 2 means done. Status 1 means an Eid exists but the service task is pending.
     */
    public boolean hasUploaded() {
        return mSlice.getUploadStatus() == 2;
    }

    /**
     * Step one creates the slice on the server to get an Eid (status 1). Step two, when vtParent
     * is set, creates the service task (status 2). A null Eid means step one has not succeeded, so
     * retries skip creation once it is set.
     */
    private boolean uploadECGPiece(ECGSlice slice, boolean vtParent) {
        boolean back = true;
        if (slice.getEid() == null) {
            DfthServiceResult<CreateECGResponse> endResult = mService.uploadECGPiece(slice.getUserId(), slice).syncExecute();
            LogUtils.w("uploadECGPiece -片段时间:" + slice.getSliceTime() +  " - 片段疾病：" + slice.getDiseases() +" -上传结果:" +  endResult.mResult  + " - Msg:" + endResult.mMessage);
            if (endResult.mResult == 1) {
                // 203002 carries the existing id and is treated like a fresh creation. Any other
                // error gets a random Eid and status 2, so that slice is never retried.
                if (endResult.mErrorCode == 203002) {
                    slice.setEid(endResult.mData.id);
                    slice.setUploadStatus(1);
                    mDatabase.updateECGSlice(slice);
                } else {// 其他错误，直接标记为完成
                    slice.setEid(String.valueOf(new Random().nextLong()));//填一个随机ID
                    slice.setUploadStatus(2);
                    mDatabase.updateECGSlice(slice);
                }
            } else if (endResult.mResult == 0/*成功*/) {//片段创建成功
                slice.setEid(endResult.mData.id);
                slice.setUploadStatus(1);
                mDatabase.updateECGSlice(slice);
            } else if (endResult.mResult == 20000) {
                slice.setEid(endResult.mData.id);//从服务器获取
                slice.setUploadStatus(1);
                mDatabase.updateECGSlice(slice);
            }
            // The server's emergent setting is applied to the device config.
            if (endResult.mData != null && endResult.mData.emergent != null) {
                mConfig.setPrivateConfig(endResult.mData.emergent);
            }
        }
        if (slice.getUploadStatus() == 1) {
            if (vtParent) {// 如果开关打开，则上传
                DfthServiceResult endResult = mService.createServiceTask(slice.getUserId(), slice.getEid(), 4).syncExecute();
                // Both 0 and 1 count as complete.
                if (endResult.mResult == 0/*成功*/ || endResult.mResult == 1) {
                    slice.setUploadStatus(2);
                    mDatabase.updateECGSlice(slice);
                }
            }
        }
        // True when an Eid exists and, with vtParent set, status is 2. PieceUpload checks
        // hasUploaded() instead.
        if (slice.getEid() != null) {
            if (vtParent) {
                if (slice.getUploadStatus() != 2) {
                    back = false;
                }
            }
        } else {
            back = false;
        }
        return back;
    }

    @Override
    public String toString() {
        return String.format("片段疾病-->%s,异常时间-->%s", mSlice.getDiseases(), TimeUtils.getStandardTimeStr(mSlice.getSliceTime()));
    }

}
