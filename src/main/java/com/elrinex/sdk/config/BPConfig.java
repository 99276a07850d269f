/*
 * Serializable holder that pairs the blood pressure analysis thresholds with the upload settings.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class BPConfig implements Serializable {
    //bp 配置
    public BpAnalysisConfig analysisConfig;
    //bp 上传配置
    public BpUploadConfig uploadConfig;

}
