/*
 * Keeps the OAuth info as a process-wide singleton, loaded from DfthLocalDatabase in init and kept
 * in step by updateOauthInfo. init must run before any other static method, because they all read
 * sInstance. The success checks combine the config switch oauthConfig.oauth, the presence of info
 * and token, and an optional expiry check. assertOauth turns a failed check into a
 * DfthAuthException with a reason string.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.DfthAuthException;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.OauthInfo;

public class OauthManager {

    private DfthLocalDatabase mDatabase;

    private OauthInfo mOauthInfo;

    private static OauthManager sInstance;

    private OauthManager(DfthLocalDatabase database) {
        mDatabase = database;
        // The cached info may be null when the database holds none; the success checks treat that
        // as not authenticated.
        mOauthInfo = mDatabase.getOAuthInfo();
    }

    public static void init(DfthLocalDatabase database) {
        sInstance = new OauthManager(database);
    }

    public static void updateOauthInfo(OauthInfo authInfo) {
        if (authInfo == null) {
            return;
        }
        // Re-reads the database rather than the cache to choose between inserting a first record
        // and updating the existing one; the cache is replaced only after the write.
        if (sInstance.mDatabase.getOAuthInfo() == null) {
            sInstance.mDatabase.saveOauthInfo(authInfo);
        } else {
            sInstance.mDatabase.updateOAuthInfo(authInfo);
        }

        sInstance.mOauthInfo = authInfo;
    }

    /**
     * 判断是否认证成功
     */
    public static boolean isOauthSuccess() {
        // With OAuth switched off in config, every check passes no matter what info is stored.
        if (!DfthConfig.getConfig().oauthConfig.oauth) {
            return true;
        }

        return isNetworkOauthSuccess();
    }

    public static boolean isNetworkOauthSuccess() {
        // The null check must come first, because isExprie reads a field of the same cached info.
        return getOauthInfo() != null &&
                !isExprie() &&
                getOauthInfo().getAccessToken() != null;
    }

    /**
     * 认证未成功时抛出异常
     */
    public static void assertOauth() {
        if (!isOauthSuccess()) {
              throw new DfthAuthException(getFailedString());
        }
    }

    /**
     * 获取认证失败的描述
     */
    private static String getFailedString() {
        // Re-runs the check and picks the reason: no info, expired, or otherwise (a null token) a
        // generic failure; it returns an empty string when the check passes.
        if (!isOauthSuccess()) {
            if (getOauthInfo() == null) {
                return "未认证";
            }
            if (isExprie()) {
                return "认证过期";
            }
            return "认证失败";
        }
        return "";
    }

    /**
     * 获取oauth 认证信息
     */
    public static OauthInfo getOauthInfo() {
        return sInstance.mOauthInfo;
    }

    /**
     * 判断认证是否过期
     */
    private static boolean isExprie() {
        // Expiry is checked only when oauthConfig.expire is set, and strictly after the stored
        // time in epoch milliseconds: with an expire time of 1000, a clock of 1000 still passes
        // and 1001 fails.
        return DfthConfig.getConfig().oauthConfig.expire && (System.currentTimeMillis() > (sInstance.mOauthInfo.getExprieTime()));
    }
}
