/*
 * Runs as a foreground service that checks the logged-in user's membership status every 60
 * seconds. onCreate builds a main-looper Handler and a Runnable that reschedules itself.
 * onStartCommand promotes the service to the foreground and starts that loop, once each. Each tick
 * spawns a thread that requests VIP info and copies the membership fields into the locally stored
 * user record. A logged-out user or server error 1900 stops the loop and the service, and
 * onDestroy disposes pending requests held in the shared CompositeDisposable.
 */
package com.elrinex.monitor.activity.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.SplashActivity;
import com.pellefen.common.util.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PollingCheckService extends Service {

    private static final String CHANNEL_ID = "PollingCheckService";  // 通知渠道ID
    /**
     * Id handed to startForeground; it identifies the ongoing notification for as long as the
     * service is in the foreground.
     */
    private static final int NOTIFICATION_ID = 20251218;

    private static final long CHECK_INTERVAL = 60000;  //轮询间隔（60秒）
    private Handler handler;
    private Runnable checkRunnable;
    /**
     * Gates rescheduling: the runnable reposts itself only while this is true, and stopPolling
     * clears it.
     */
    private boolean isChecking = false;
    private DBManager mDBManager;
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Set once startForeground has run, so later onStartCommand calls do not rebuild the
     * notification.
     */
    private boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        mDBManager = DBManager.getInstance();
        handler = new Handler(Looper.getMainLooper());
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                // The check only spawns a thread and returns, so this repost happens before its
                // result arrives. If the result invalidates the token, stopPolling later removes
                // the pending run.
                checkTokenValidity();
                if (isChecking) {
                    handler.postDelayed(this, CHECK_INTERVAL);
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times. The two flags keep it to one foreground promotion and
        // one polling chain.
        if (!isForeground) {
            startForegroundService();
        }
        if (!isChecking) {
            isChecking = true;
            handler.post(checkRunnable);
            LogUtils.d("onStartCommand - Token检查服务已启动");
        }
        // START_STICKY lets the system recreate a killed service and call onStartCommand again,
        // which restarts polling.
        return START_STICKY;
    }

    /**
     * 启动前台服务
     */
    private void startForegroundService() {
        // createNotification registers the same channel id again, after onCreate has already
        // created it.
        Notification notification = createNotification();
        startForeground(NOTIFICATION_ID, notification);
        isForeground = true;
    }

    /**
     * 创建通知
     */
    private Notification createNotification() {
        // 创建通知渠道
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID, "个人账户信息", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("关注个人账户信息变更");

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        // 创建点击通知的Intent
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // The intent copies the launcher's MAIN/LAUNCHER form, so a tap brings the app's task
        // forward the way its icon would.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // 创建PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("安心管家正在运行")
                .setSmallIcon(R.drawable.logo_icon)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setAutoCancel(false)  // 不自动取消
                .build();
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "个人账户信息", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("关注个人账户信息变更");

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Created with the service. Every request is kept here and disposed together in onDestroy.
     */
    protected void addDisposable(Disposable d) {
        // Called from worker threads, and CompositeDisposable synchronizes add. After onDestroy
        // has disposed the container, any request added later is disposed at once.
        mDisposable.add(d);
    }

    /**
     * 检查Token有效性
     */
    private void checkTokenValidity() {
        // Each tick spawns a new thread for the login check and for building the request.
        new Thread(() -> {
            // 执行网络请求检查Token
            if (UserUtil.isLogin()) {
                addDisposable(RemoteRepository.getInstance().creat()
                        .getUserVipInfo(UserUtil.getToken(), "")
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                            @Override
                            protected void onSuccess(UserInfoBean userInfoBean) {
                                // Only the membership and quota fields are overwritten. Every
                                // other field of the stored user record keeps its local value.
                                UserInfoBean localBean = mDBManager.getUserInfo(UserUtil.getUserID());
                                localBean.setUserVip(userInfoBean.getUserVip());
                                localBean.setVipGrade(userInfoBean.getVipGrade());
                                localBean.setVipCumulativeEconomy(userInfoBean.getVipCumulativeEconomy());
                                localBean.setActivationTime(userInfoBean.getActivationTime());
                                localBean.setExpirationTime(userInfoBean.getExpirationTime());
                                localBean.setPdfSurplus(userInfoBean.getPdfSurplus());
                                localBean.setServiceSurplus(userInfoBean.getServiceSurplus());

                                mDBManager.saveUserInfo(localBean);
                                // Task creation is allowed for a VIP ("1") or when the service
                                // quota exceeds 9999. For a non-VIP, a quota of 10000 gives true
                                // and 9999 gives false.
                                UserUtil.saveCreatTaskStatus("1".equals(localBean.getUserVip()) || localBean.getServiceSurplus() > 9999);
                            }

                            @Override
                            protected void onError(int errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                // Only 1900 ends the session. Other errors go to the base
                                // subscriber alone, and polling continues.
                                if (errorCode == 1900) {
                                    // Token失效，执行登出操作
                                    handleTokenInvalid();
                                }
                            }
                        }));
            } else {
                // Not logged in is handled like an expired token: polling and the service both
                // stop.
                handleTokenInvalid();
            }
        }).start();
    }

    /**
     * 处理Token失效
     */
    private void handleTokenInvalid() {
        LogUtils.w("handleTokenInvalid - Token已失效，执行登出操作");
        stopPolling();
        // stopSelf is posted to the main handler because this method can run on the worker thread,
        // for example in the not-logged-in branch.
        handler.post(() -> stopSelf());
    }

    private void stopPolling() {
        isChecking = false;
        // Null checks cover a stopPolling call from onDestroy when onCreate has not finished
        // setting these up.
        if (handler != null && checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            // Disposing cancels in-flight requests, so onSuccess cannot write to the database
            // after the service is gone.
            mDisposable.dispose();
        }
        stopPolling();
        super.onDestroy();
        LogUtils.d("onDestroy - Token检查服务已停止");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app from recents stops the service, and onDestroy then tears down polling.
        stopSelf();
    }
}
