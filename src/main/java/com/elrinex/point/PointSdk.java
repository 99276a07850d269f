/*
 * Holds the single SDK instance created by the first initPoint call; later calls are ignored.
 * isOpen, getConfig and getContext dereference that instance, so they fail before initPoint. When
 * the config is open, initialization also resumes pending uploads, starts the NetworkUtils
 * listeners and creates the CpuManager.
 */
package com.elrinex.point;

import android.content.Context;

public class PointSdk {

    private static PointSdk sdk;

    private Context context;

    private PointConfig pointConfig;

    private PointSdk(Context context, PointConfig config) {
        this.context = context;
        this.pointConfig = config;
        // Runs before checkUpload, which reads upload offsets from preferences.
        PreferenceHandle.init(context);
    }

    public static void initPoint(Context context, PointConfig config) {
        if (sdk == null) {
            sdk = new PointSdk(context, config);
            if (config.open) {
                // 先检查本地的上传文件是否有数据
                PointFile.checkUpload();
                NetworkUtils.startListenerSignal();
                NetworkUtils.startLocation();
                CpuManager.getManager();
            }
        }
    }

    static Context getContext() {
        return sdk.context;
    }

    public static PointConfig getConfig() {
        return sdk.pointConfig;
    }

    static boolean isOpen() {
        return sdk.pointConfig.open;
    }

    public static void updateAccessToken(String accessToken){
        sdk.pointConfig.accessToken = accessToken;
    }

}
