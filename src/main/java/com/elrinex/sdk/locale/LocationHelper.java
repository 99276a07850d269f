/*
 * Gets the device location from Android's LocationManager, either once with a timeout or
 * continuously. One process-wide instance holds a single registered LocationListener, one stored
 * callback and a continuous flag. Each request overwrites the callback, so a new request replaces
 * the previous caller. A single request checks permission, GPS and providers, posts a main-thread
 * timeout, returns a cached fix under ten minutes old, and otherwise starts updates; the first fix
 * cancels the timeout and stops updates. Continuous mode reports every fix until
 * stopLocationUpdates, which removes the timeout and unregisters the listener.
 */
package com.elrinex.sdk.locale;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.elrinex.util.LogUtils;

/**
 * 安卓原生定位助手类，支持GPS/网络定位
 */
public class LocationHelper {
    // 单例实例
    private static LocationHelper instance;
    private Context context;
    private LocationManager locationManager;
    /**
     * The callback of the most recent request. gpsListener reports to it, so it must be set before
     * updates start.
     */
    private OnLocationListener locationListener;
    // Set by startLocationUpdates: fixes keep coming until stopLocationUpdates.
    private boolean continuous;
    // 超时处理
    private Handler timeoutHandler;
    /**
     * The timeout task of the latest single request. It stays null until the first single request
     * passes its checks.
     */
    private Runnable timeoutRunnable;
    private static final long DEFAULT_TIMEOUT_MS = 30 * 1000; // 默认超时30秒

    // 错误码定义
    public static final int ERROR_NO_PERMISSION = 1001; // 无定位权限
    public static final int ERROR_GPS_NOT_ENABLED = 1002; // GPS未开启
    public static final int ERROR_NO_PROVIDER = 1003; // 无可用定位提供者
    public static final int ERROR_TIMEOUT = 1004; // 定位超时
    public static final int ERROR_LOCATION_NULL = 1005; // 定位结果为空

    // 双提供者监听（GPS/网络）
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A single request stops updates and the timeout before notifying, so it delivers one
            // fix to the listener.
            if (location != null && locationListener != null) {
                // 取消超时定时器
                if (timeoutHandler != null && timeoutRunnable != null) {
                    // In continuous mode no timeout is posted for the request, so this removal
                    // only clears a leftover single-request timeout.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
                if (!continuous) {
                    stopLocationUpdates();
                }
                locationListener.onSuccess(location.getLatitude(), location.getLongitude(), location);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Logging only; updates are not restarted when a provider comes back.
            LogUtils.e("GPS Provider Enabled: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // The same listener is registered for both GPS and network, so disabling either
            // provider reports ERROR_GPS_NOT_ENABLED and unregisters both, even in continuous
            // mode.
            LogUtils.e("GPS Provider Disabled: " + provider);
            if (locationListener != null) {
                locationListener.onFailure(ERROR_GPS_NOT_ENABLED, "GPS已关闭");
            }
            stopLocationUpdates();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };


    /**
     * 定位回调接口
     */
    public interface OnLocationListener {
        /**
         * 定位成功回调
         * @param latitude 纬度
         * @param longitude 经度
         * @param location 原生Location对象（可用于获取精度、海拔等扩展信息）
         */
        void onSuccess(double latitude, double longitude, Location location);

        /**
         * 定位失败回调
         * @param errorCode 错误码（见ERROR_开头常量）
         * @param errorMsg 错误描述
         */
        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * 私有构造函数，初始化核心组件
     */
    private LocationHelper(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Because the handler uses the main looper, timeout failures are always delivered on the
        // main thread.
        this.timeoutHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例
     */
    public static synchronized LocationHelper getInstance(Context context) {
        // Only the first caller's context is used; the contexts passed later are ignored.
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 获取单次定位（带超时，无权限或GPS未开启时直接失败）
     * @param listener 定位回调
     * @param timeoutMs 超时时间（毫秒），<=0则使用默认30秒
     */
    public void getSingleLocation(OnLocationListener listener, long timeoutMs) {
        // 保存监听器
        this.locationListener = listener;
        // Set before the checks, so even a request that fails switches off continuous mode.
        this.continuous = false;

        // 配置超时时间（默认30秒）
        long actualTimeout = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS;

        // 检查定位权限
        if (!hasLocationPermission()) {
            // Check failures are reported synchronously on the caller's thread, and no timeout is
            // posted.
            if (listener != null) {
                listener.onFailure(ERROR_NO_PERMISSION, "缺少位置权限");
            }
            return;
        }

        // 检查GPS是否开启
        if (!isGpsEnabled()) {
            if (listener != null) {
                listener.onFailure(ERROR_GPS_NOT_ENABLED, "GPS未开启，请打开位置开关");
            }
            return;
        }

        // 检查可用定位提供者
        if (!hasAnyProvider()) {
            if (listener != null) {
                listener.onFailure(ERROR_NO_PROVIDER, "没有可用的定位提供者");
            }
            return;
        }

        // 定义超时任务
        if (timeoutRunnable != null) {
            // Cancels the previous request's timeout. If it fired, it would call
            // stopLocationUpdates and stop the updates this request is about to start.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        // The lambda captures this call's listener rather than the field, so a timeout goes to the
        // caller that set it.
        timeoutRunnable = () -> {
            // Updates are unregistered first, so no late fix reaches the callback after
            // ERROR_TIMEOUT.
            stopLocationUpdates();
            if (listener != null) {
                listener.onFailure(ERROR_TIMEOUT, "定位超时，请确保在室外开阔区域");
            }
        };

        // 启动超时计时器
        timeoutHandler.postDelayed(timeoutRunnable, actualTimeout);

        // 先尝试获取最近的定位（有效期10分钟）
        Location cacheLocation = getLastKnownLocation();
        // A fix taken 9 minutes ago is returned at once, inside this call; one taken 11 minutes
        // ago leads to live updates.
        if (cacheLocation != null && isLocationFresh(cacheLocation)) {
            // 缓存结果有效，直接返回并取消超时
            timeoutHandler.removeCallbacks(timeoutRunnable);
            if (listener != null) {
                listener.onSuccess(cacheLocation.getLatitude(), cacheLocation.getLongitude(), cacheLocation);
            }
            return;
        }

        // 启动GPS定位
        startGpsUpdates();
    }

    /**
     * 重载方法，使用默认超时时间（30秒）
     */
    public void getSingleLocation(OnLocationListener listener) {
        // Passes DEFAULT_TIMEOUT_MS, which is 30 000 ms.
        getSingleLocation(listener, DEFAULT_TIMEOUT_MS);
    }

    /**
     * 启动连续定位
     * @param minTime 最小间隔时间
     * @param minDistance 最小移动距离（米）
     * @param listener 定位回调
     */
    public void startLocationUpdates(long minTime, float minDistance, OnLocationListener listener) {
        // No timeout and no provider check here. Updates run until stopLocationUpdates.
        this.locationListener = listener;
        // Set before the checks, so gpsListener keeps updates running after each fix.
        this.continuous = true;

        // 检查权限
        if (!hasLocationPermission()) {
            LogUtils.w("GPS - 没有权限");
            if (listener != null) {
                listener.onFailure(ERROR_NO_PERMISSION, "缺少位置权限");
            }
            return;
        }

        // 检查GPS
        if (!isGpsEnabled()) {
            LogUtils.w("GPS - GPS未开启");
            if (listener != null) {
                listener.onFailure(ERROR_GPS_NOT_ENABLED, "GPS未开启");
            }
            return;
        }

        // The same interval and distance apply to both the GPS and the network registration.
        startGpsUpdates(minTime, minDistance);
    }

    /**
     * 停止定位
     */
    public void stopLocationUpdates() {
        // 移除超时回调
        if (timeoutHandler != null && timeoutRunnable != null) {
            // Also cancels a single request's pending timeout, so stopping early produces no
            // ERROR_TIMEOUT.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        // 停止定位
        try {
            if (locationManager != null && gpsListener != null) {
                // Both providers report to gpsListener, so one call unregisters GPS and network
                // together.
                locationManager.removeUpdates(gpsListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动GPS定位
     */
    private void startGpsUpdates() {
        // For one-shot use the defaults are at most one update per 1000 ms and 1 metre of
        // movement.
        startGpsUpdates(1000, 1);
    }

    /**
     * GPS定位实现
     */
    private void startGpsUpdates(long minTime, float minDistance) {
        try {
            LogUtils.e("GPS - startGpsUpdates");
            // This overload delivers callbacks on the calling thread's Looper, so it must be
            // called from a Looper thread such as the main thread.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTime,
                    minDistance,
                    gpsListener
            );
            // 如果网络定位可用，也启动网络定位
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Both providers feed the same listener, so in a single request whichever reports
                // first ends the request.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        minTime,
                        minDistance,
                        gpsListener
                );
            }
        } catch (SecurityException e) {
            // A SecurityException during registration is reported as ERROR_NO_PERMISSION to the
            // current callback.
            if (locationListener != null) {
                locationListener.onFailure(ERROR_NO_PERMISSION, "定位权限被拒绝");
            }
        }
    }

    /**
     * 尝试获取最近一次定位结果
     */
    public Location getLastKnownLocation() {
        // Without permission the provider queries would throw, so null is returned directly.
        if (!hasLocationPermission()) {
            return null;
        }

        try {
            Location gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // 被动提供者（被其他应用更新的定位）
            Location passiveLoc = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            // 选择精度更高的结果
            Location bestLocation = null;
            // Accuracy is a radius in metres, so smaller is better. Starting at Float.MAX_VALUE
            // lets the first non-null fix win. For example, GPS at 20 m, network at 500 m and
            // passive at 15 m selects passive.
            float bestAccuracy = Float.MAX_VALUE;

            // Comparisons are strict, so on equal accuracy the earlier provider (GPS, then
            // network) is kept.
            if (gpsLoc != null && gpsLoc.getAccuracy() < bestAccuracy) {
                bestAccuracy = gpsLoc.getAccuracy();
                bestLocation = gpsLoc;
            }
            if (networkLoc != null && networkLoc.getAccuracy() < bestAccuracy) {
                bestAccuracy = networkLoc.getAccuracy();
                bestLocation = networkLoc;
            }
            if (passiveLoc != null && passiveLoc.getAccuracy() < bestAccuracy) {
                bestLocation = passiveLoc;
            }

            return bestLocation;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 判断定位结果是否在有效期内（10分钟）
     */
    private boolean isLocationFresh(Location location) {
        // Freshness compares wall-clock time with the fix time against 600 000 ms (ten minutes).
        if (location == null) return false;
        // 定位时间与当前时间差小于10分钟
        return (System.currentTimeMillis() - location.getTime()) < 10 * 60 * 1000;
    }

    /**
     * 检查权限
     */
    public boolean hasLocationPermission() {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GPS是否开启
     */
    public boolean isGpsEnabled() {
        try {
            // Any exception counts as GPS being off.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否有可用的定位提供者
     */
    private boolean hasAnyProvider() {
        // getAllProviders lists every known provider, enabled or not, so this passes whenever the
        // device has any provider at all.
        return locationManager.getAllProviders().size() > 0;
    }
}
