package com.elrinex.sdk.config;

import java.io.Serializable;
import java.util.List;

/**
 * Every section is null when missing from the config JSON.
 */
public class ECGConfig implements Serializable {

    //ecg 测量配置
    public ECGMeasureConfig ecgMeasureConfig;

    //ecg 存储配置
    public ECGStorageConfig ecgStorageConfig;
    //ecg 是否全传，分片时间, 分片重传, ecg 重测时长
    public ECGUploadConfig ecgUploadConfig;
    //ecg 分析配置
    public ECGAnalysisConfig ecgAnalysisConfig;
    //下载配置
    public ECGDownloadConfig ecgDownloadConfig;

    /**
     * Upload settings; lists and nested configs stay null unless present, while reCheckTime and
     * raalECG keep their initializers as defaults.
     */
    public static class ECGUploadConfig implements Serializable {

        public boolean uploadPieceECG;
        //ecg 是否传文件
        public boolean uploadAllECG;
        //紧急上传 emergency 时间
        public long startUploadEmergencyECGTime;
        //紧急情况 ecg 配置
        public EmergencyECGConfig emergencyECGConfig;
        //全天分片分割时间
        public List<Long> ecgSegmentTime;
        //分片 重测心率
        public long reCheckTime = 120 * 1000;
        //是否全天候心电上传
        public boolean allECGTask;
        //ecg 重测次数，第一次重测，第二次补测
        public int reUploadCount;
        //ecg 分片重测时间  分片重传
        public List<Long> ecgPieceReUploadTime;
        //ecg 监测到症状时自动上传
        public PhysicalSymptomConfig physicalSymptomConfig;
        //ecg 分片传输
        public boolean pieceECGTask;
        //ecg 模板上传配置
        public ECGTemplateConfig ecgTemplateConfig;
        //raalecg 上传配置
        public boolean raalECG = true;
    }
}
