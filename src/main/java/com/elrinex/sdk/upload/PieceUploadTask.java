package com.elrinex.sdk.upload;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.NetworkCode;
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
     * CREATE_TASK_SUCCESS means done. UPLOAD_DATA_SUCCESS means an Eid exists; it is done too when
     * the piece task switch is off, else the service task is pending.
     */
    public boolean hasUploaded() {
        return mSlice.getUploadStatus() == ECGSlice.CREATE_TASK_SUCCESS || (mSlice.getUploadStatus() == ECGSlice.UPLOAD_DATA_SUCCESS
                && !DfthConfig.getConfig().ecgConfig.ecgUploadConfig.pieceECGTask);
    }

    /**
     * Step one creates the slice on the server to get an Eid (UPLOAD_DATA_SUCCESS). Step two, when
     * createTask is set, creates the service task (CREATE_TASK_SUCCESS). A null Eid means step one
     * has not succeeded, so retries skip creation once it is set.
     */
    private boolean uploadECGPiece(ECGSlice slice, boolean createTask) {
        boolean back = true;
        if (slice.getEid() == null) {
            DfthServiceResult<CreateECGResponse> endResult = mService.uploadECGPiece(slice.getUserId(), slice).syncExecute();
            LogUtils.w("uploadECGPiece -片段时间:" + slice.getSliceTime() +  " - 片段疾病：" + slice.getDiseases() +" -上传结果:" +  endResult.mResult  + " - Msg:" + endResult.mMessage);
            if (endResult.mResult == 1) {
                // 203002 carries the existing id and is treated like a fresh creation. Any other
                // error gets a random Eid and CREATE_TASK_SUCCESS, so that slice is never retried.
                if (endResult.mErrorCode == 203002) {
                    slice.setEid(endResult.mData.id);
                    slice.setUploadStatus(ECGSlice.UPLOAD_DATA_SUCCESS);
                    mDatabase.updateECGSlice(slice);
                } else {// 其他错误，直接标记为完成
                    slice.setEid(String.valueOf(new Random().nextLong()));//填一个随机ID
                    slice.setUploadStatus(ECGSlice.CREATE_TASK_SUCCESS);
                    mDatabase.updateECGSlice(slice);
                }
            } else if (endResult.mResult == 0/*成功*/) {//片段创建成功
                slice.setEid(endResult.mData.id);
                slice.setUploadStatus(ECGSlice.UPLOAD_DATA_SUCCESS);
                mDatabase.updateECGSlice(slice);
            } else if (endResult.mResult == NetworkCode.IO_EXCEPTION) {
                slice.setEid(endResult.mData.id);//从服务器获取
                slice.setUploadStatus(ECGSlice.UPLOAD_DATA_SUCCESS);
                mDatabase.updateECGSlice(slice);
            }
            // The server's emergent setting is applied to the device config.
            if (endResult.mData != null && endResult.mData.emergent != null) {
                mConfig.setPrivateConfig(endResult.mData.emergent);
            }
        }
        if (slice.getUploadStatus() == ECGSlice.UPLOAD_DATA_SUCCESS) {
            if (createTask) {// 如果开关打开，则上传
                DfthServiceResult endResult = mService.createServiceTask(slice.getUserId(), slice.getEid(), DfthService.ECGPIECE).syncExecute();
                // Both 0 and 1 count as complete.
                if (endResult.mResult == 0/*成功*/ || endResult.mResult == 1) {
                    slice.setUploadStatus(ECGSlice.CREATE_TASK_SUCCESS);
                    mDatabase.updateECGSlice(slice);
                }
            }
        }
        // True when an Eid exists and, with createTask set, status is CREATE_TASK_SUCCESS.
        // PieceUpload checks hasUploaded() instead.
        if (slice.getEid() != null) {
            if (createTask) {
                if (slice.getUploadStatus() != ECGSlice.CREATE_TASK_SUCCESS) {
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
