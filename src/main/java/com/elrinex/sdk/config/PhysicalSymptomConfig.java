/*
 * Serializable switch and interval for uploading data when a symptom occurs.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class PhysicalSymptomConfig implements Serializable {
    //是否上传症状发生时的数据
    public boolean upload;
    //上传间隔
    public long intervalTime;
}
