/*
 * Two serializable blood pressure upload flags; both default to false.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class BpUploadConfig implements Serializable {
    //是否上传测量结果
    public boolean uploadBP;
    public boolean bpTask;
}
