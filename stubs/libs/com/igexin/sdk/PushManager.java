package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the GeTui push SDK (vendor push service, not served): accepts initialisation and
 * alias binding; no push channel exists, so no client id or message is ever delivered.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return true;
    }
}
