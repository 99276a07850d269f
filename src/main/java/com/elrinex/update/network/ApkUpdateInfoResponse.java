/*
 * Holds app update metadata deserialized by Gson, with each @SerializedName key mapped onto a
 * private field, and extends BaseResponse for whatever that base defines. Every getter and setter
 * is a plain pass-through with no validation. Values are exactly what the JSON supplied, or Java
 * defaults (null strings, zero numbers) when a key is absent.
 */
package com.elrinex.update.network;

import com.elrinex.sdk.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ApkUpdateInfoResponse extends BaseResponse {

    @SerializedName("id")
    private String mId;

    @SerializedName("appId")
    private String mAppId;

    @SerializedName("versionName")
    private String versionName;

    @SerializedName("versionCode")
    private int mVersionCode;

    @SerializedName("updateModel")
    private int mUpdateModel;

    @SerializedName("updateInfo")
    private String mUpdateInfo;

    /**
     * The JSON key is downloadUrl, while the field and its accessors use the ApkDownloadUrl name.
     */
    @SerializedName("downloadUrl")
    private String mApkDownloadUrl;

    @SerializedName("createTime")
    private long mCreateTime;

    /**
     * Held as a long, so sizes beyond the int range still fit.
     */
    @SerializedName("appSize")
    private long mAppSize;

    @SerializedName("status")
    private int mStatus;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public int getUpdateModel() {
        return mUpdateModel;
    }

    public void setUpdateModel(int updateModel) {
        mUpdateModel = updateModel;
    }

    public String getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        mUpdateInfo = updateInfo;
    }

    public String getApkDownloadUrl() {
        return mApkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        mApkDownloadUrl = apkDownloadUrl;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getAppSize() {
        return mAppSize;
    }

    public void setAppSize(long appSize) {
        mAppSize = appSize;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
