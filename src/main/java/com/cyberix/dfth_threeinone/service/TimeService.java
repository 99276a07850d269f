/*
 * A started, unbound service. It registers on the default EventBus in onCreate and unregisters in
 * onDestroy. Between those two calls, each WAKE_UP_CPU message acquires the one partial wake lock
 * again with a ten-second timeout, so the CPU stays awake only while such messages keep coming.
 */
package com.cyberix.dfth_threeinone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the CPU awake while a measurement is being uploaded: the SDK posts "wake_up_cpu" at
 * intervals during a measurement, and each one holds a partial wake lock for a short while.
 */
public class TimeService extends Service {

    /**
     * 10 000 ms. Acquiring with a timeout lets the lock lapse by itself when no further message
     * arrives.
     */
    private static final long WAKE_TIME = 10 * 1000L;
    private PowerManager.WakeLock mWakeLock;

    public static void start(Context context) {
        context.startService(new Intent(context, TimeService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "dfth:TimeService");
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed, and
        // onCreate then registers it on the bus again.
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        // Runs on the main thread; every other event on the bus is ignored.
        if (EventName.WAKE_UP_CPU.equals(event.getEventName())) {
            mWakeLock.acquire(WAKE_TIME);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The timeout may already have released the lock, and releasing a lock that is not held
        // throws, hence the check.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
