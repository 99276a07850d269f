/*
 * Acquires and releases Android wake locks through the Context held by SdkApp, so SdkApp.init must
 * have run first. One partial wake lock lives in sWakeLock from acquireRealWakeLock until
 * relaseRealWakeLock. Screen wake locks are timed and handed back to the caller. The acquire
 * methods and relaseRealWakeLock synchronize on sObject, so the shared lock cannot be created
 * twice while it is held.
 */
package com.elrinex.sdk.Others.Utils;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

public class WakeLockUtils {

    private static WakeLock sWakeLock;

    private static final Object sObject = new Object();

    public static void acquireWakeLock() {
    }

    public static void acquireRealWakeLock() {
        synchronized (sObject) {
            // A second call while the lock is held does nothing, so one release ends it however
            // many acquires came before.
            if (sWakeLock == null) {
                PowerManager mgr = (PowerManager) SdkApp.getContext().getSystemService(Context.POWER_SERVICE);
                sWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SdkApp.getContext().getPackageName());
                if (sWakeLock != null) {
                    sWakeLock.acquire();
                }
            }
        }
    }

    public static void relaseRealWakeLock() {
        synchronized (sObject) {
            if (sWakeLock != null) {
                releaseWakeLock(sWakeLock);
                sWakeLock = null;
            }
        }
    }

    public static void releaseWakeLock(WakeLock nakeLock) {
        try {
            if (nakeLock != null) {
                // Throwables are swallowed, so releasing a lock that is no longer held, for
                // example after its timeout, only prints a stack trace.
                nakeLock.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void relaseWakeLock() {
    }

    public static WakeLock acquireScreenWakeLock(long time) {
        synchronized (sObject) {
            PowerManager mgr = (PowerManager) SdkApp.getContext().getSystemService(Context.POWER_SERVICE);
            WakeLock wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    SdkApp.getContext().getPackageName());
            if (wakeLock != null) {
                // Timed acquire: the system drops the lock after time milliseconds even if the
                // caller never releases it, and ACQUIRE_CAUSES_WAKEUP turns the screen on when the
                // lock is taken.
                wakeLock.acquire(time);
                wakeLock.setReferenceCounted(true);
            }
            return wakeLock;
        }
    }

    public static WakeLock acquireScreenAndGuardWakeLock(long time) {
        synchronized (sObject) {
            PowerManager mgr = (PowerManager) SdkApp.getContext().getSystemService(Context.POWER_SERVICE);
            WakeLock wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    SdkApp.getContext().getPackageName());

            KeyguardManager km = (KeyguardManager) SdkApp.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardLock kl = km.newKeyguardLock("unLock");

            if (wakeLock != null) {
                wakeLock.acquire(time);
            }

            if (kl != null) {
                // Disables the keyguard as well, so the woken screen shows without the lock screen
                // in front of it.
                kl.disableKeyguard();
            }
            return wakeLock;
        }
    }


}
