/*
 * Holds SDK settings that are read through getters. getFormalConfig builds a fresh instance each
 * time it is called, with fixed client values, logging settings and database settings. getBaseUrl
 * resolves the server address at build time, so a later change to the system property affects only
 * configs built afterwards.
 */
package com.elrinex.sdk;

import com.elrinex.sdk.listener.InteractionListener;
import com.elrinex.watch.Logger.LogLevel;
import com.elrinex.watch.Logger.Logger;

/**
 * SDK 配置：应用标识、服务器地址、日志与数据库参数
 * 服务器地址只有一个设置，网关接口 (RemoteHelper) 与 SDK 接口共用：
 * 系统属性 monitor.baseUrl，未设置时为本机的后端替身 http://127.0.0.1:18080/
 */
public class DfthSDKConfig {
    public static final String BASE_URL_PROPERTY = "monitor.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    private String mClientId;
    private String mClientSecret;
    private String mNetBaseUrl;
    private String mLogTag;
    private boolean mDebugEnable;
    private LogLevel mLogLevel;
    private int mLog2FileLevel;
    private String mDBName;
    private int mDBVersion;
    private InteractionListener mInteractionListener;

    /**
     * 服务器地址，以 "/" 结尾
     */
    public static String getBaseUrl() {
        // The property is read on every call; the default applies only when it is unset.
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Guarantees a trailing slash, so a value ending in "api" becomes "api/" and relative
        // paths can be appended directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 正式环境配置
     */
    public static DfthSDKConfig getFormalConfig() {
        DfthSDKConfig config = new DfthSDKConfig();
        config.mClientId = "YOUR_DFTH_APP_ID";
        config.mClientSecret = "YOUR_DFTH_APP_SECRET";
        config.mNetBaseUrl = getBaseUrl();
        config.mLogTag = "DfthSDK";
        config.mDebugEnable = true;
        config.mLogLevel = LogLevel.FULL;
        config.mLog2FileLevel = Logger.ERROR;
        config.mDBName = "dfth_sdk.db";
        config.mDBVersion = 1;
        return config;
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * Client id and secret are the only fields with setters; the rest stay as getFormalConfig set
     * them.
     */
    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    public void setClientSecret(String clientSecret) {
        mClientSecret = clientSecret;
    }

    public String getNetBaseUrl() {
        return mNetBaseUrl;
    }

    public String getLogTag() {
        return mLogTag;
    }

    public boolean isDebugEnable() {
        return mDebugEnable;
    }

    public LogLevel getLogLevel() {
        return mLogLevel;
    }

    public int getLog2FileLevel() {
        return mLog2FileLevel;
    }

    public String getDBName() {
        return mDBName;
    }

    public int getDBVersion() {
        return mDBVersion;
    }

    public InteractionListener getInteractionListener() {
        return mInteractionListener;
    }
}
