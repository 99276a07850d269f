/*
 * Keeps a SecondBluetoothDevice polled while the phone sleeps: a one-shot exact alarm fires a
 * broadcast that re-arms it, takes a 60 s partial wake lock, notifies the listener and device, and
 * sends a poll frame. While the screen is on, a background thread also polls at an interval that
 * depends on mConnected, and screen events request 4G or 2G network mode. startWakeUp must come
 * first; closeWakeUp unregisters, cancels the alarm, stops the thread and releases the lock.
 */
package com.elrinex.watch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

public class SecondBluetoothWakeUpManager implements Runnable {

    private final static String TAG = "WakeUpManager";

    private static final String WAKE_UP_ACTION = "watch_serial_wake_up";

    private volatile boolean mRunner;
    private volatile Thread mCheckThread;

    private PowerManager.WakeLock mWakeLock;
    private WakeUpReceiver mReceiver;
    private Context mContext;
    private WakeUpListener mWakeUpListener;
    private PendingIntent mPendingIntent;
    private boolean mConnected;
    private long mLastTime;
    private static long CONNECTED_CHECK_TIME = 300;
    private long mWakeUpTime;
    private long mGetTime;
    private long mConnectedTime;
    private SecondBluetoothDevice mDevice;
    private long mDWakeUpTime;//停止状态下的唤醒时间

    /**
     * All times are milliseconds: wakeTime and dwakeTime are alarm delays for a running and a
     * stopped device, and getTime and connectedTime are check-thread poll intervals.
     */
    public SecondBluetoothWakeUpManager(Context context, long wakeTime,long dwakeTime, long connectedTime
            , long getTime, SecondBluetoothDevice device) {
        mContext = context;
        mWakeUpTime = wakeTime;
        mGetTime = getTime;
        mConnectedTime = connectedTime;
        mDevice = device;
        mDWakeUpTime = dwakeTime;
    }

    void setWakeUpListener(WakeUpListener mWakeUpListener) {
        this.mWakeUpListener = mWakeUpListener;
    }

    void setConnected(boolean state) {
        mConnected = state;
    }

    /**
     * The receiver doubles as the started flag: a second call while it is set does nothing, so the
     * alarm chain is armed only once per start and close cycle.
     */
    void startWakeUp() {
        if (mReceiver == null) {
            mReceiver = new WakeUpReceiver();
            IntentFilter filter = new IntentFilter(WAKE_UP_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mReceiver, filter);
            startTimer();
        }
    }

    private void startTimer() {
        Intent wakeUpIntent = new Intent(WAKE_UP_ACTION);
        // FLAG_CANCEL_CURRENT with the fixed request code 1001 replaces any earlier pending
        // broadcast, so only the newest alarm intent stays valid.
        mPendingIntent = PendingIntent.getBroadcast(mContext, 1001, wakeUpIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        long time = mDevice.isStop() ? mDWakeUpTime:mWakeUpTime;
        // setExact fires once; the receiver re-arms by calling startTimer on each alarm, choosing
        // the delay again from the device's stopped state.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, mPendingIntent);
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        //判断手机是否锁屏
        boolean isScreenOn = pm.isScreenOn();
        if(isScreenOn){
            startCheck();
        }
    }

    /**
     * Broadcasts the 2G request (4G while charging) before dropping the lock; the reference is
     * cleared even if release throws.
     */
    void relaseWakeLock() {
        try {
            alterNetworkMode(mContext, "2G");
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWakeLock = null;
        }
    }

    void closeWakeUp() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mPendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(mPendingIntent);
            mPendingIntent = null;
        }
        mRunner = false;
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }

    private final class WakeUpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The next alarm is armed before the wake lock is taken and the frame sent, so each
            // alarm schedules its successor.
            if (action.equals(WAKE_UP_ACTION)) {
                startTimer();
                requireWakeLock();
                sendGetData();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                //屏幕打开的时候切换到4G网络
                alterNetworkMode(mContext, "4G");
                startCheck();
                mDevice.wakeUpNotify();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //屏幕关闭的时候切换到2G网络
                alterNetworkMode(mContext, "2G");
                // The thread sees this flag within one 100 ms sleep and exits; a later screen-on
                // starts a fresh thread.
                mRunner = false;
            }
        }
    }

    private void requireWakeLock() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                , mContext.getPackageName() + "123");
        // The 60 s timeout releases the lock if relaseWakeLock is not called; each alarm creates a
        // new lock and overwrites mWakeLock.
        mWakeLock.acquire(60 * 1000L);
        if (mWakeUpListener != null) {
            mWakeUpListener.onWakeUpChange(true);
        }
        mDevice.wakeUpNotify();
    }

    private void startCheck() {
        if (mRunner) {
            return;
        }
        mRunner = true;
        Thread thread = new Thread(this);
        // Recording the thread lets run() exit once a newer thread replaces it, for example after
        // a quick screen off and on.
        mCheckThread = thread;
        thread.setName("serial_port_wake_up_thread");
        thread.start();
    }

    @Override
    public void run() {
        // Resetting the clock makes the first poll come one full interval after start; with
        // getTime 5000 and no connection, polls go out about every 5.0 to 5.1 s.
        mLastTime = System.currentTimeMillis();
        while (mRunner && mCheckThread == Thread.currentThread()) {
            if(!mConnected && (System.currentTimeMillis() - mLastTime) > mGetTime){
                mLastTime = System.currentTimeMillis();
                sendGetData();
            }else if(mConnected && (System.currentTimeMillis() - mLastTime) > mConnectedTime){
                mLastTime = System.currentTimeMillis();
                sendGetData();
            }else{
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendGetData() {
        byte[] data = new byte[9];
        data[0] = 0x55;
        data[1] = (byte) 0xaa;
        data[2] = 6;
        data[3] = 0;
        data[4] = 0;
        data[5] = 0;
        data[6] = (byte) 0xa4;
        data[7] = 1;
        int checksumIndex = data.length - 1;
        data[checksumIndex] = 0;
        // The last byte is the low byte of the sum of bytes 2 through 7: 6 + 0xa4 + 1 = 0xab.
        for (int i = 0; i < data.length - 3; i++) {
            int index = 2 + i;
            data[checksumIndex] += data[index];
        }
        mDevice.send(data);
    }

    public boolean isWakeUp(){
        return mWakeLock != null && mWakeLock.isHeld();
    }

    public void  cancelAndReset(){
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Re-arms from now, so the next alarm comes a full delay after this call rather than on
        // the previous schedule.
        alarmManager.cancel(mPendingIntent);
        startTimer();
    }

    public static void alterNetworkMode(Context context, String networkMode) {
        // 充电判断 如果充电则切换到4G
        if (isCharging(context)) {
            Intent intent = new Intent("com.zdtone.set.networkmode");
            intent.putExtra("modeType", "4G");
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.zdtone.set.networkmode");
            intent.putExtra("modeType", networkMode);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 判断是否在充电状态
     */
    private static boolean isCharging(Context context) {
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
