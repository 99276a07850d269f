package com.idsmanager.doraemonlibrary;

import android.app.Activity;
import android.content.Context;

import com.idsmanager.doraemonlibrary.callback.DoraemonCallback;
import com.idsmanager.doraemonlibrary.callback.FetchAccessTokenCallBack;
import com.idsmanager.doraemonlibrary.config.BaseUIConfig;

/**
 * Stand-in for the IDaaS one-key sign-in SDK (not served). The service cannot be had here, so it is
 * reported unavailable: init fails, so the environment check and one-key login report the SDK as not
 * initialised, and the app takes its own SMS-code or password login.
 */
public class DoraemonManager {

    public static Context context;

    public static void init(Context ctx, String applicationExternalId, String secret,
                            FetchAccessTokenCallBack fetchAccessTokenCallBack, DoraemonCallback callback) {
        context = ctx.getApplicationContext();
        callback.onFailure(new Exception("一键登录服务不可用"));
    }

    public static void checkEnvAvailable(int type, DoraemonCallback callback) {
        callback.onFailure(new Exception("请先初始化SDK"));
    }

    public static void phoneNumberLogin(Activity activity, DoraemonCallback callback, BaseUIConfig uiConfig) {
        callback.onFailure(new Exception("请先初始化SDK"));
    }
}
