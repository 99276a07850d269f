/*
 * Serializable holder for the longest time an ECG file is kept; it defaults to 0.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class ECGStorageConfig implements Serializable {
    //ecg 文件最长保存时长
    public long ecgFileMaxSaveTime;
}
