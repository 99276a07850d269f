package com.elrinex.monitor.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.elrinex.pay.PayManager;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.NetworkUtil;
import com.pellefen.common.util.SharedPreferenceUtil;
import com.pellefen.common.util.ToastUtils;

/**
 * The application: sets up preferences and the common utilities at process start (the splash reads the
 * privacy consent before anything else); the SDKs start in initAll once the user has agreed.
 */
public class ThreeInOneApplication extends Application {

    private static ThreeInOneApplication sInstance;
    private boolean mInitAll;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        PreferenceHandle.init(this);
        SharedPreferenceUtil.init(this);
        ToastUtils.init(this);
        LogUtils.init(this);
        NetworkUtil.init(this);
        ExitUtil.getInstance().init(this);
        PayManager.init(this);
    }

    public static ThreeInOneApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** Starts the SDKs once the privacy statement is agreed; runs once per process. */
    public synchronized void initAll(Context context) {
        if (mInitAll) {
            return;
        }
        mInitAll = true;
        DfthSDKManager.getManager().onInit(context);
    }

    /** Post-consent start-up of the statistics SDK; none is built into this app. */
    public void initUM() {
    }

    /** Keeps the process in the foreground while a measurement runs (the foreground polling service). */
    public void startKeepService() {
        String service = "com.elrinex.monitor.activity.service.PollingCheckService";
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (service.equals(info.service.getClassName())) {
                return;
            }
        }
        startForegroundService(new Intent().setClassName(this, service));
    }

    public static int getColorRes(int colorRes) {
        return ContextCompat.getColor(sInstance, colorRes);
    }

    public static String getStringRes(int stringRes, Object... args) {
        return sInstance.getString(stringRes, args);
    }

    public static Drawable getDrawableRes(int drawableRes) {
        return ContextCompat.getDrawable(sInstance, drawableRes);
    }

    public static String[] getStringArrayRes(int arrayRes) {
        return sInstance.getResources().getStringArray(arrayRes);
    }

    public static String[] getStrings(int arrayRes) {
        return getStringArrayRes(arrayRes);
    }

    public static int getScreenWidth() {
        return sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sInstance.getResources().getDisplayMetrics().heightPixels;
    }
}
