/*
 * Single serializable flag for refreshing the server analysis data when the app opens; it defaults
 * to false.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class ECGDownloadConfig implements Serializable {
    //在打开 app 的时候更新一下机构的原始数据算法版本
    public boolean updateServerAnalysisData;
}
