/*
 * Holds the SDK's process-wide state in static fields: the Context captured by init, public tuning
 * flags and intervals that other SDK code reads, a foreground flag driven by onResume and onStop,
 * and an accessibility-service flag. init must run first, because most methods dereference the
 * stored Context without checking it. The last measurement time lives in the private "sdk" shared
 * preferences, and init clears it unless connected-data mode is on and the time is under a minute
 * old.
 */
package com.elrinex.sdk.Others.Utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.config.DfthConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdkApp {
    private static Context sContext;
    private static boolean sAccessibilityService;
    /**
     * Receivers registered through registerReceiver; unRegisterReceiver only unregisters a
     * receiver still in this list, so one registered elsewhere or already removed is ignored
     * rather than passed to Context.unregisterReceiver.
     */
    private static List<BroadcastReceiver> sReceivers = new ArrayList<>();
    /**
     * True between an onResume call and the next onStop call, so callers must forward those
     * lifecycle events for it to be accurate.
     */
    public static boolean sFore;


    //数据上传频率
    public static long UPLOAD_FREQ = -1;

    public static boolean SCREEN_TRANSFORM_DATA = false;

    public static boolean SET_MTU = true;

    public static boolean NEW_TRANS = false;

    //唤醒间隔，默认是5分钟
    public static long WAKE_UP_TIME = 5 * 60 * 1000;
    //实时心率获取时间 默认是 5秒
    public static long GET_TIME = 5 * 1000;
    //连接后多久开始获取心率，默认是 200毫秒
    public static long CONNECTED_TIME = 200;

    //手动打开 高原
    public static boolean OPEN_HIGH_FILTER = false;

    //手动打开 算法
    public static boolean OPEN_ALGORITHM = false;

    //特殊手机
    public static boolean CUSTOM_PHONE = false;

    //直接使用蓝牙链接，无需scan
    public static boolean DIRECT_RECONNECT = true;

    //设置led的类型
    public static int LED_TYPE = 0;

    public static boolean AUTO_CREATE_TASK = true;

    //定时血氧保存时间间隔，默认两分钟
    public static long BO_SAVE_TIME = 120000L;

    //统一打开运动展示worker_bpm
    public static boolean SPORT_BPM = false;

    //是否运行在手表（串口蓝牙）上
    public static boolean sWatch = false;

    //java版算法
    public static boolean OPEN_JAVA_ALGORITHM = false;

    //针对singleRuning检测的心率
    public static boolean OPEN_HEART_ALGORITHM2 = false;

    //打印原始数据
    public static boolean AUTO_UPLOAD_RAW_DATA = false;

    //app版本号
    public static int VERSION_CODE = Integer.MAX_VALUE;

    //通知外面是否为测量数据, 默认false，需要外面手动设置
    public static boolean CONNECT_DATA = false;

    public static boolean AUTO_CONNECT_DEVICE = true;

    public static boolean DFU_DEBUG = true;

    public static Class<? extends Activity> DFU_NOTIFICATION_CLASS;

    public static boolean isScreenOn() {
        PowerManager mPowerManager = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        return mPowerManager.isInteractive();
    }

    public static void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        if (sContext != null) {
            sReceivers.add(receiver);
            sContext.registerReceiver(receiver, filter);
        }
    }

    public static void unRegisterReceiver(BroadcastReceiver receiver) {
        if (sContext != null && sReceivers.contains(receiver)) {
            sReceivers.remove(receiver);
            sContext.unregisterReceiver(receiver);
        }
    }

    public static void init(Context context) {
        // Assigned before the preference calls below, since getMeasureTime and saveMeasureTime
        // read sContext.
        sContext = context;
        long time = System.currentTimeMillis();
        // The saved time survives only when CONNECT_DATA is set and it is under 60 s old: with
        // CONNECT_DATA true, a time saved 30 s ago is kept and one saved 90 s ago is reset to 0;
        // with CONNECT_DATA false it is always reset.
        if (!CONNECT_DATA || time - getMeasureTime() >= 60 * 1000) {
            saveMeasureTime(0);
        }

        //添加一个全局异常捕获
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Once this handler is installed, errors RxJava cannot deliver to a subscriber
                // arrive here and are only logged, instead of being thrown on the current thread.
                Log.e(sContext.getPackageName(), "RxJava-->" + throwable.getMessage());
            }
        });

    }

    public static Context getContext() {
        return sContext;
    }

    public static int getSoftVersionCode() {
        // Integer.MAX_VALUE marks the code as not yet known; a value assigned from outside is
        // returned as is and skips the package lookup.
        if (VERSION_CODE != Integer.MAX_VALUE) {
            return VERSION_CODE;
        }
        PackageManager packageManager = sContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            VERSION_CODE = packageInfo.versionCode;
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup failed, VERSION_CODE is still Integer.MAX_VALUE, so that is returned and
        // the next call tries the lookup again.
        return VERSION_CODE;
    }

    public static void saveMeasureTime(long currentTime) {
        sContext.getSharedPreferences("sdk", Context.MODE_PRIVATE).edit()
                .putLong("measureTime", currentTime).apply();
    }

    public static long getMeasureTime() {
        return sContext.getSharedPreferences("sdk", Context.MODE_PRIVATE)
                .getLong("measureTime", 0);
    }

    public static boolean isRunningService() {
        return AccessibilityServiceUtils.isAccessibilitySettingsOn(sContext);
    }

    public static boolean isNeedService() {
        // True only when SupportedDevice.isNeedRestartBluetoothAdapter() and the
        // ecgUploadConfig.raalECG flag are both true.
        return SupportedDevice.isNeedRestartBluetoothAdapter() && DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG;
    }

    public static void onResume() {
        sFore = true;
    }

    public static void onStop() {
        sFore = false;
    }

    public static void accessibilityServiceEnable() {
        sAccessibilityService = true;
    }

    public static void accessibilityServiceDisable() {
        sAccessibilityService = false;
    }

    public static boolean isAccessibilityServiceEnable() {
        return sAccessibilityService;
    }

    public static boolean isChinese() {
        String language = Locale.getDefault().toString();
        // Locale.toString gives forms such as "zh_CN" or "zh_TW"; only a string containing "zh_CN"
        // counts, so zh_TW makes getLanguage return "en".
        return language != null && language.contains("zh_CN");
    }

    public static String getLanguage() {
        return isChinese() ? "zh_CN" : "en";
    }

    /**
     * Set while the looping vibration from startVibrator runs, so repeated alarms do not restart
     * it; only stopVibrator clears it.
     */
    private static boolean START_VI = false;

    public static void startVibrator() {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && !START_VI) {
            boolean open = PreferenceHandle.getBoolean(BpmConstant.WARN_VIBRATOR, false);
            if (open) {
                // The pattern {1000, 1000} waits 1 s and then vibrates for 1 s, and repeat index 0
                // loops it from the start until cancel is called.
                vibrator.vibrate(new long[]{1000, 1000}, 0);
                START_VI = true;
            }
        }
    }

    public static void stopVibrator() {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
            START_VI = false;
        }
    }

    public static String getDeviceSN() {
        try {
            // Any exception, such as a SecurityException when the app lacks permission to read the
            // serial, yields an empty string.
            return android.os.Build.getSerial();
        } catch (Exception e) {
        }
        return "";
    }
}
