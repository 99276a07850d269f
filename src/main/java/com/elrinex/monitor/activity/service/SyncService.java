/*
 * Bound foreground service that pulls recorded ECG data from the Bluetooth device. It reports
 * progress through a SyncCallback and a progress notification, then marks the stored result
 * processed and uploads it when the network is available. A client binds, sets the callback and
 * calls startBluetoothSync. That reconnects a disconnected device, stops any running sync, then
 * runs getHealthData with this service as the progress listener. Meanwhile a main-thread runnable
 * reports failure when progress stalls for three minutes, and a ListenSync thread polls connection
 * state every five seconds until progress reaches 100.
 */
package com.elrinex.monitor.activity.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.base.BaseService;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 蓝牙数据同步服务
 * 用于在后台执行蓝牙设备数据同步操作
 */
public class SyncService extends BaseService implements SyncDataProgress {
    // 通知相关常量
    private static final String CHANNEL_ID = "SyncService";
    private static final int NOTIFICATION_ID = 251201;
    
    // 静默检测
    private static final long CHECK_INTERVAL = 1000 * 30;          // 每30s检测一次
    private static final long TIMEOUT_THRESHOLD = 1000 * 180;      // 3分钟超时阈值
    /**
     * Reset when monitoring starts and on every forward progress step; the stall check measures
     * elapsed time from here.
     */
    private long mLastProgressTime;// 上次进度更新时间
    
    // 成员变量
    private Handler mMainHandler;
    private DfthLocalDatabase mDBManager;
    private YSStoreSingleECGDevice mDevice;
    private SyncCallback mCallback;
    /**
     * Ranges 0–100. syncDataProgress caps it at 99, so only syncComplete sets 100, and that value
     * ends the ListenSync loop.
     */
    private int mLastProgress = 0;
    private Thread mListenSync;
    /**
     * Last seen connection state. startSyncData snapshots it and ListenSync updates it, so each
     * transition is reported once.
     */
    private int mDevState = 0;
    private Handler mTimeoutHandler;
    private boolean mIsMonitoring = false; // 是否正在监控
    // 超时检查任务
    private final Runnable mTimeoutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsMonitoring) {
                return;
            }
            // 检查是否超时
            long currentTime = System.currentTimeMillis();
            // Ticks run at 0, 30, 60 s and so on after monitoring starts. With no progress, the
            // first failure is reported at 180 s and again at 210 s, 240 s and onward until
            // progress moves or monitoring stops.
            if (currentTime - mLastProgressTime >= TIMEOUT_THRESHOLD) {
                if (mLastProgress < 100) {
                    if (mCallback != null) {
                        mCallback.onSyncFailed("进度长时间没有变化");
                    }
                }
            }
            
            // 继续下一次检查
            if (mIsMonitoring) {
                // The handler posts to the main looper, so this check and stopProgressMonitoring
                // never run at the same time.
                mTimeoutHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };
    /**
     * 同步进度回调接口
     */
    public interface SyncCallback {
        void onSyncProgress(int progress);
        
        void onSyncStateChanged(String message);
        
        void onSyncCompleted(ECGResult result);
        
        void onSyncFailed(String error);
    }
    
    /**
     * 本地Binder类
     */
    public class SyncBinder extends Binder {
        /**
         * The binder is local, so bound clients call the service's public methods directly.
         */
        public SyncService getService() {
            return SyncService.this;
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        mMainHandler = new Handler(Looper.getMainLooper());
        mDBManager = DfthSDKManager.getManager().getDatabase();
        createNotificationChannel();
        // The service is in the foreground from creation, before any sync is requested. Progress 0
        // shows an indeterminate bar.
        startForeground(NOTIFICATION_ID, createNotification("蓝牙数据同步", "正在同步数据...", 0));
    }
    
    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "蓝牙数据同步服务",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("保障心电数据顺利同步完成");
        channel.setShowBadge(false);
        
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }
    
    /**
     * 创建同步通知
     */
    private Notification createNotification(String title, String content, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.logo_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        // A progress of 0 gives an indeterminate bar, so failure notifications, which pass 0, show
        // a spinning bar.
        if (progress > 0) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, true);
        }
        
        return builder.build();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system may recreate the service after killing it. A recreated instance
        // has no device or callback until a client binds again.
        return START_STICKY;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new SyncBinder();
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    
    @Override
    public void onDestroy() {
        LogUtils.d("onDestroy");
        // Passing true also removes the sync notification.
        stopForeground(true);
        stopProgressMonitoring();
        // Interrupting wakes ListenSync from its sleep; its catch then lets the loop end.
        if (null != mListenSync) {
            mListenSync.interrupt();
            mListenSync = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (null != mListenSync) {
            mListenSync.interrupt();
            mListenSync = null;
        }
        stopSelf();
    }
    
    @Override
    public boolean syncHead(byte[] bytes) {
        return true;
    }
    
    @Override
    public void syncDataProgress(int progress) {
        // Scaled so the device's own 100 becomes 99: 50 gives 49, 100 gives 99, and 1 truncates to
        // 0, which is ignored.
        int realProgress = (int) (progress * 0.99f);
        // Only forward moves count. A repeated or lower value leaves the stall timer untouched, so
        // it keeps counting toward the timeout.
        if (mLastProgress < realProgress && mLastProgress <= 99) {
            mLastProgress = realProgress;
            // 更新进度时间
            mLastProgressTime = System.currentTimeMillis();
            
            if (mCallback != null) {
                mCallback.onSyncProgress(mLastProgress);
            }
            updateNotification("蓝牙数据同步", "同步进度: " + mLastProgress + "%", mLastProgress);
        }
    }
    
    /**
     * 开始进度监控
     */
    public void startProgressMonitoring() {
        // Created lazily on the main looper.
        if (mTimeoutHandler == null) {
            mTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        // The guard keeps the runnable from being posted twice, which would double the checks.
        if (!mIsMonitoring) {
            mIsMonitoring = true;
            mLastProgressTime = System.currentTimeMillis();
            
            // 启动超时检查
            mTimeoutHandler.post(mTimeoutCheckRunnable);
        }
    }
    
    /**
     * 停止进度监控
     */
    public void stopProgressMonitoring() {
        mIsMonitoring = false;
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacks(mTimeoutCheckRunnable);
        }
    }
    
    /**
     * 开始同步数据
     */
    private void startSyncData() {
        // Reset before the new run, so progress from an earlier sync cannot block updates.
        mLastProgress = 0;
        mDevState = mDevice.getDeviceState();
        // At most one ListenSync runs. A thread still alive from a run that never reached 100 is
        // reused.
        if (null == mListenSync || !mListenSync.isAlive()) {
            mListenSync = new ListenSync();
            mListenSync.start();
        }
        updateNotification("蓝牙数据同步", "开始同步数据", 0);
        if (mCallback != null) {
            mCallback.onSyncStateChanged("数据同步中");
        }
        
        // 开始进度监控
        startProgressMonitoring();
        
        // Result callback. Monitoring stops first so a stall report cannot follow a result.
        mDevice.getHealthData(this, mDevice.currentPlan()).asyncExecute(result -> {
            String mPath = result.getReturnData();
            LogUtils.e("getHealthData - mPath：" + mPath);
            // 停止进度监控
            stopProgressMonitoring();
            // An empty path means the device returned no data file.
            if (TextUtils.isEmpty(mPath)) {
                String error = result.getErrorMessage();
                LogUtils.e("getHealthData - Error：" + error);
                notifySyncFailed(error);
            } else {
                ECGResult eResult = mDBManager.getECGResultByEid(mDevice.currentPlan().getEid());
                if (eResult == null) {
                    notifySyncFailed("未能获取配置信息");
                    return;
                }
                // A post value below 2 is set to 1. Values of 2 or more are kept, and
                // uploadECGData skips those.
                if (eResult.getPost() < 2) {
                    eResult.setPost(1);
                }
                eResult.setProcessDone(1);
                mDBManager.updateECGResult(eResult);
                
                syncComplete(eResult);
                // Ends sync mode on the device; its result is ignored.
                mDevice.stopSync().asyncExecute(res -> {
                });
                
                // Offline, the service stops at once. Online, it stops when the upload reports
                // completion.
                if (!NetworkCheckReceiver.getNetwork()) {
                    stopSelf();
                } else {
                    uploadECGData(eResult);
                }
            }
        });
    }
    
    private void uploadECGData(ECGResult eResult) {
        if (eResult.getPost() < 2) {
            // Upload progress reuses the sync notification. onComplete stops the service whether
            // or not the upload succeeded.
            ECGFileUploadManager.getManager().processECGResultV2(eResult, new ECGFileUploadListener() {
                @Override
                public void onProgress(ECGResult eResult, int process) {
                    updateNotification("蓝牙数据同步", "上传进度: " + process + "%", process);
                    //进度
                }

                @Override
                public void onComplete(ECGResult eResult, boolean success) {
                    //完成
                    stopSelf();
                }
            });
        }
    }
    
    /**
     * 同步完成
     */
    private void syncComplete(ECGResult eResult) {
        // Setting 100 ends the ListenSync loop and makes getSyncState report completion.
        mLastProgress = 100;
        updateNotification("蓝牙数据同步", "同步完成", 100);
        
        if (mCallback != null) {
            mCallback.onSyncStateChanged("同步完成");
            mCallback.onSyncCompleted(eResult);
        }
    }
    
    private void notifySyncState(String state) {
        if (mCallback != null) {
            mCallback.onSyncStateChanged(state);
        }
        
        // Posted to the main handler because callers may run on device callback threads.
        mMainHandler.post(() -> ToastUtils.showLong(state));
    }
    
    private void notifySyncFailed(String error) {
        // Progress 0 turns the bar indeterminate while the error text is shown.
        updateNotification("蓝牙数据同步", error, 0);
        
        if (mCallback != null) {
            mCallback.onSyncFailed(error);
        }
        
        // The toast is posted to the main thread because this can be reached from the device
        // result callback.
        mMainHandler.post(() -> ToastUtils.showLong(error));
    }
    
    /**
     * 获取当前同步进度
     */
    public int getCurrentProgress() {
        return mLastProgress;
    }
    
    /**
     * 获取当前同步状态
     */
    public String getSyncState() {
        if (mDevice == null) {
            return "设备未连接";
        }
        
        // For example, 100 gives "complete", 42 gives "syncing: 42%", and 0 gives "preparing".
        if (mLastProgress == 100) {
            return "同步完成";
        } else if (mLastProgress > 0) {
            return "同步中: " + mLastProgress + "%";
        } else {
            return "准备同步";
        }
    }
    
    /**
     * 设置同步回调
     */
    public void setSyncCallback(SyncCallback callback) {
        this.mCallback = callback;
    }
    
    /**
     * 开始蓝牙同步
     */
    public void startBluetoothSync() {
        LogUtils.d("startBluetoothSync");
        // Calls within 500 ms of the previous one are dropped.
        if (FastClickUtils.isFastClick(500)) {
            return;
        }
        // The cast requires the device registered under YSSingleECGDevice to be a
        // YSStoreSingleECGDevice. Any other type throws ClassCastException.
        mDevice = (YSStoreSingleECGDevice) DfthDeviceManager.getInstance().getDevice(DfthDevice.YSSingleECGDevice);
        if (null == mDevice) {
            notifySyncFailed("设备未找到");
            return;
        }
        
        int state = mDevice.getDeviceState();
        // DISCONNECTED: 设备已断开
        if (state == DfthDevice.DISCONNECTED) {
            if (mCallback != null) {
                mCallback.onSyncStateChanged("设备重连中");
            }
            mDevice.connect().asyncExecute(result -> {
                if (result.getReturnData()) {
                    checkSync();
                } else {
                    if (mCallback != null) {
                        mCallback.onSyncStateChanged("蓝牙已断开连接");
                        mCallback.onSyncFailed("蓝牙已断开连接");
                    }
                }
            });
            return;
        }
        checkSync();
    }
    
    private void checkSync() {
        if (mCallback != null) {
            mCallback.onSyncStateChanged("准备开始同步数据");
        }
        // A sync already running is stopped first, and startSyncData is chained in its callback.
        if (mDevice.isSync()) {
            mDevice.stopSync().asyncExecute(result -> startSyncData());
        } else {
            startSyncData();
        }
    }
    
    /**
     * 更新通知
     */
    private void updateNotification(String title, String content, int progress) {
        Notification notification = createNotification(title, content, progress);
        // Reusing NOTIFICATION_ID replaces the foreground notification in place, and
        // setOnlyAlertOnce keeps the updates silent.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }
    
    // 监听
    class ListenSync extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Loops until syncComplete sets 100. After a failure, progress stays below 100, so
                // the thread keeps polling until it is interrupted.
                while (mLastProgress < 100) {
                    // A local copy so both state reads use the same device object.
                    YSStoreSingleECGDevice device = mDevice;
                    // DISCONNECTED: 已断开，CONNECTED: 已连接
                    if (device != null && device.getDeviceState() != mDevState && device.getDeviceState() == DfthDevice.DISCONNECTED) {
                        mDevState = DfthDevice.DISCONNECTED;
                        if (mCallback != null) {
                            mCallback.onSyncStateChanged("蓝牙已断开连接");
                            mCallback.onSyncFailed("蓝牙已断开连接");
                        }
                    } else if (device != null && device.getDeviceState() != mDevState && device.getDeviceState() == DfthDevice.CONNECTED) {
                        mDevState = DfthDevice.CONNECTED;
                    }
                    
                    Thread.sleep(5000L);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop has already been left and the thread ends.
                Thread.currentThread().interrupt();
            }
            
        }
    }
}
