/*
 * Holds push settings that the manager and the handlers read back: the app icon, whether to notify
 * while the app is in the foreground, the package name used as the prefix of the notification
 * intent extra, and which activity to open for each message type. Most setters return this so
 * calls can be chained, but setIsUpdateServer, setXGService and setGeTuiService return void. The
 * service flags and the processing flag all start as true.
 */
package com.elrinex.push;

import java.util.HashMap;

/**
 * 推送配置
 */

public class DfthPushConfig {


    private int mAppIcon;

    /**
     * 前台是否通知
     */

    private boolean mForeGroundNotify;

    /**
     * 包名
     */

    private String packageName;

    /**
     * When true, DoctorAnalysisHandle deletes the local DAT and INI files of an ECG record whose
     * server copy has a newer modify time.
     */
    private boolean mIsUpdateServer;

    /**
     * 配置默认跳转的界面
     */

    private Class<?> mMainActivity;

    private boolean mXGService = true;

    /**
     * When false, DfthPushManager skips binding and unbinding the user alias with the push SDK's
     * PushManager.
     */
    private boolean mGeTuiService = true;

    /**
     * When false, PushHandleFactory sends doctor-analysis and IM pushes as bare DfthPushMessage
     * objects instead of giving them to their own handlers.
     */
    private boolean mDoProcess = true;

    /**
     * Maps a push type to the activity it should open; calling addJumpActivity again with the same
     * type replaces the earlier class.
     */
    private HashMap<Integer, Class<?>> mActivities = new HashMap<>();


    public int getAppIcon() {
        return mAppIcon;
    }

    public DfthPushConfig setAppIcon(int appIcon) {
        mAppIcon = appIcon;
        return this;
    }

    public DfthPushConfig setForeGroundNotify(boolean foreGroundNotify) {
        mForeGroundNotify = foreGroundNotify;
        return this;
    }

    public boolean getForeGroundNotify() { return mForeGroundNotify;}

    public String getPackageName() {
        return packageName;
    }

    public DfthPushConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public boolean isIsUpdateServer() {
        return mIsUpdateServer;
    }

    public void setIsUpdateServer(boolean isUpdateServer) {
        mIsUpdateServer = isUpdateServer;
    }

    public Class<?> getMainActivity() { return mMainActivity; }

    public DfthPushConfig setMainActivity(Class<?> mainActivity) { mMainActivity = mainActivity; return this; }

    public DfthPushConfig addJumpActivity(int type, Class<?> jumpActivity) { mActivities.put(type, jumpActivity); return this; }

    public DfthPushConfig doProcess(boolean doProcess) { mDoProcess = doProcess; return this; }

    /**
     * Example: if only type 5 is registered, getJumpActivity(7) returns the main activity, and
     * that is null when setMainActivity was never called.
     */
    public Class<?> getJumpActivity(int type) {
       Class<?> jumpActivity = mActivities.get(type);
       return jumpActivity == null ? mMainActivity : jumpActivity;
    }

    public boolean isDoProcess() {
        return mDoProcess;
    }

    public boolean isXGService() {
        return mXGService;
    }

    public void setXGService(boolean XGService) {
        mXGService = XGService;
    }

    public boolean isGeTuiService() {
        return mGeTuiService;
    }

    public void setGeTuiService(boolean geTuiService) {
        mGeTuiService = geTuiService;
    }
}
