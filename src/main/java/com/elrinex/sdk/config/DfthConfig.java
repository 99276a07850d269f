/*
 * Groups the device, OAuth, blood pressure, ECG, pay and point settings into one serializable
 * object. It keeps one shared instance, which getConfig loads lazily through
 * DfthConfigReadAndSave.
 */
package com.elrinex.sdk.config;

import com.elrinex.sdk.DfthSDKManager;
import com.orm.annotation.Ignore;

import java.io.Serializable;

public class DfthConfig implements Serializable {

    public DeviceConfig deviceConfig;

    public OauthConfig oauthConfig;

    public BPConfig bpConfig;

    public ECGConfig ecgConfig;

    public PayConfig payConfig;

    public PointConfig pointConfig = new PointConfig();
    /**
     * 单例
     */
    @Ignore
    private static DfthConfig sConfig;

    /**
     * Drops only the cached instance and leaves the stored copy alone, so the next getConfig reads
     * the stored copy again.
     */
    static void reset() {
        sConfig = null;
    }

    /**
     * 获取全局配置
     */
    public static DfthConfig getConfig() {
        if (sConfig == null) {
            sConfig = DfthConfigReadAndSave.read();
        }
        return sConfig;
    }

    public static void clear() {
        // Loads the instance first if it is unset, then clears the stored copy, drops the cache
        // and sets the network request flag to false.
        getConfig();
        DfthConfigReadAndSave.clear();
        sConfig = null;
        DfthSDKManager.getManager().getDfthNetwork().setRequest(false);
    }

}
