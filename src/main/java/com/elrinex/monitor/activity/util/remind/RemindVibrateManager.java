/*
 * Plays a vibration pattern chosen by reminder type, throttled per type by the inherited interval
 * logic and separately from the speech manager. Availability is decided once in the constructor by
 * asking the system vibrator service. When the device has no vibrator, every send returns false or
 * does nothing. Vibration runs on the main thread through the shared Handler.
 */
package com.elrinex.monitor.activity.util.remind;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.pellefen.common.util.LogUtils;

public class RemindVibrateManager extends BaseRemindManager {

    private static volatile RemindVibrateManager instance;
    private Vibrator vibrator;
    private boolean isVibratorAvailable = false;
    
    // 震动模式
    private static final long[] PATTERN_SINGLE = {0, 300, 200, 300}; // 停顿、震动、停顿、震动
    /**
     * Timings alternate off and on in milliseconds, starting with an off period, as
     * VibrationEffect.createWaveform reads them. PATTERN_SINGLE is two 300 ms pulses 200 ms apart;
     * this one is three 200 ms pulses 100 ms apart, 800 ms in total.
     */
    private static final long[] PATTERN_TRIPLE = {0, 200, 100, 200, 100, 200}; // 连续三次短震动
    private static final long[] PATTERN_CONTINUOUS = {0, 1000}; // 持续震动1秒
    /**
     * Four 100 ms pulses with 50 ms gaps, 550 ms of short buzzes in total.
     */
    private static final long[] PATTERN_URGENT = {0, 100, 50, 100, 50, 100, 50, 100}; // 紧急/低电量震动
    
    /**
     * 私有构造函数
     * @param context 应用上下文
     */
    private RemindVibrateManager(Context context) {
        super(context);
        initVibrator();
    }
    
    /**
     * 获取单例实例
     * @param context 应用上下文
     * @return RemindVibrateManager实例
     */
    public static RemindVibrateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindVibrateManager.class) {
                if (instance == null) {
                    instance = new RemindVibrateManager(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化震动器
     */
    private void initVibrator() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service and hasVibrator returning false are treated alike: the flag stays
        // false for the lifetime of this instance.
        if (vibrator != null && vibrator.hasVibrator()) {
            isVibratorAvailable = true;
            LogUtils.i("震动器初始化成功");
        } else {
            LogUtils.e("设备不支持震动");
        }
    }
    
    /**
     * 根据提醒类型发送震动
     * @param type 提醒类型
     * @return 是否成功发送
     */
    public boolean sendVibrateReminder(ReminderType type) {
        if (!isVibratorAvailable) {
            LogUtils.w("震动器不可用");
            return false;
        }
        
        // Throttling is tracked in this instance's own map, so a type can vibrate while its speech
        // counterpart is still inside its interval, and the reverse.
        if (shouldSendReminder(type)) { // 使用继承的shouldSendReminder
            vibrate(type);
            updateLastReminderTime(type); // 使用继承的updateLastReminderTime
            return true;
        } else {
            Log.d("RemindVibrateManager", type.name()+"震动间隔未到，跳过");
            return false;
        }
    }
    
    /**
     * 立即发送震动提醒（忽略间隔）
     * @param type 提醒类型
     */
    public void sendVibrateReminderImmediately(ReminderType type) {
        if (isVibratorAvailable) {
            vibrate(type);
            updateLastReminderTime(type); // 使用继承的updateLastReminderTime
        }
    }
    
    /**
     * 执行震动
     * @param type 提醒类型
     */
    private void vibrate(ReminderType type) {
        long[] pattern;
        // Bluetooth loss and measurement end share the double pulse, detachment gets the triple
        // pulse and low battery gets the rapid pattern.
        switch (type) {
            case BLUETOOTH_DISCONNECTED:
                pattern = PATTERN_SINGLE;
                break;
            case MEASUREMENT_COMPLETE:
                pattern = PATTERN_SINGLE;
                break;
            case LEAD_DETACHMENT:
                pattern = PATTERN_TRIPLE;
                break;
            case LOW_BATTERY:
                pattern = PATTERN_URGENT; // 使用紧急震动
                break;
            default:
                pattern = PATTERN_SINGLE;
        }
        
        // The post re-checks the vibrator because release may null it before the runnable runs. A
        // repeat index of -1 plays the pattern once, and any exception is logged here instead of
        // propagating further.
        mainHandler.post(() -> {
            if (vibrator != null && isVibratorAvailable) {
                try {
                    // 使用VibrationEffect波形震动
                    VibrationEffect effect = VibrationEffect.createWaveform(pattern, -1);
                    vibrator.vibrate(effect);
                    LogUtils.d("震动提醒: " + type.name());
                } catch (Exception e) {
                    LogUtils.e("震动失败: " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * 停止所有震动
     */
    public void stopVibrating() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
    
    /**
     * 自定义震动模式
     * @param pattern 震动模式
     * @param repeat 重复起始索引，-1表示不重复
     */
    public void customVibrate(long[] pattern, int repeat) {
        // A repeat index of 0 or more loops the waveform from that index until stopVibrating or
        // release cancels it.
        if (isVibratorAvailable) {
            mainHandler.post(() -> {
                // Copied to a local so the null check and the vibrate call use the same reference.
                Vibrator v = vibrator;
                if (v != null && isVibratorAvailable) {
                    VibrationEffect effect = VibrationEffect.createWaveform(pattern, repeat);
                    v.vibrate(effect);
                }
            });
        }
    }
    
    /**
     * 释放资源
     */
    @Override
    public void release() {
        super.release();
        // Cancelling must happen before the field is nulled, because stopVibrating does nothing
        // once vibrator is null.
        stopVibrating();
        vibrator = null;
        isVibratorAvailable = false;
        instance = null;
    }
    
    /**
     * 检查震动器是否可用
     * @return 震动器是否可用
     */
    public boolean isVibratorEnabled() {
        return isVibratorAvailable;
    }
}
