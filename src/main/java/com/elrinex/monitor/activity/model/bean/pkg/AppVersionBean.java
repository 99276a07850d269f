/*
 * Read-only latest-version info. version is an int, so it can be compared numerically, while
 * versionName is display text. apkSize and isForceUpdate are strings, so the force flag is
 * compared as text.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

/**
 * App 最新版本信息
 */
public class AppVersionBean {
    private int version;
    private String versionName;
    private String downloadUrl;
    private String apkSize;
    private String updateContent;
    private String isForceUpdate;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
