/*
 * Keeps a static battery percentage current through a single shared receiver. startReceiver
 * registers it at most once, and stopReceiver removes it. Both methods do nothing when the context
 * is null.
 */
package com.elrinex.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 记录手机电量百分比（sPerent），未收到电量广播时为 100。
 */
public class BatteryReceiver extends BroadcastReceiver {
    public static int sPerent = 100;
    private static BatteryReceiver sReceiver;

    public static synchronized void startReceiver(Context context) {
        if (sReceiver == null && context != null) {
            sReceiver = new BatteryReceiver();
            // Battery-changed broadcasts are sticky, so registration returns the latest one. That
            // broadcast is passed straight to onReceive so the level is set at once.
            Intent sticky = context.registerReceiver(sReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                sReceiver.onReceive(context, sticky);
            }
        }
    }

    public static synchronized void stopReceiver(Context context) {
        if (sReceiver != null && context != null) {
            context.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 with scale 50 gives 90. A missing level of -1 leaves the previous
        // value in place.
        if (level >= 0 && scale > 0) {
            sPerent = level * 100 / scale;
        }
    }
}
