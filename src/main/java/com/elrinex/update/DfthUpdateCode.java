/*
 * Result codes handed to UpdateListener.onUpdateResponse; 1000 asks the caller to quit the app,
 * others report failures or no update.
 */
package com.elrinex.update;

public class DfthUpdateCode {

    /**
     * 更新失败
     */
    public static final int UPDATE_FAILED = 1001;
    /**
     * 退出APP
     */
    public static final int UPDATE_QUIT_APP = 1000;
    /**
     * 没有最新版本
     */
    public static final int HAS_NO_UPDATED = 1002;
    /**
     * APK更新信息获取失败
     */
    public static final int APK_GET_INFO_FAILED = 1003;
}
