package com.elrinex.sdk.storage;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.file.ECGFileFormat;

/**
 * Storage operations for ECG files and crash logs. Deletions and size queries return a DfthCall,
 * so the file work runs only when the caller executes it.
 */
public interface DfthStorage {
    /**
     * 获取某个用户的ECG文件路径
     * @param userId
     * @return
     */
    String getParentECGPath(String userId);

    /**
     * 获取存放crash信息的路径
     * @return
     */
    String getCrashPath();

    /**
     * 删除某段时间的ECG文件
     * @param userId
     * @param measureTime
     */
    DfthCall<Boolean> deleteECGFile(String userId, long measureTime);

    /**
     * 删除ECG文件
     * @param folder
     */
    DfthCall<Boolean> deleteECGFile(String folder, ECGFileFormat... formats);

    /**
     * 删除某个user下的所有ECG文件
     * @param userId
     */
    DfthCall<Boolean> deleteAllECGFile(String userId);

    /**
     * 清理已经上传的过的ECG文件
     * @param userId
     */
    DfthCall<Boolean> deleteECGFileUploaded(String userId);

    /**
     * 删除所有的ECG文件
     */
    DfthCall<Boolean> deleteAllECGFile();

    /**
     * 获取某个用户下的ECG文件的总大小
     * @param userId
     */
    DfthCall<Long> getECGFilesSize(String userId);

    /**
     * 获取所有ECG文件的大小
     * @return
     */
    DfthCall<Long> getAllECGFileSize();

    void copyDbToPath(String path);
}
