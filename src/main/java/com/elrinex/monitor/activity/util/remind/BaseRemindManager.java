/*
 * Holds the per-type throttling state that the speech and vibration reminder classes share. One
 * map stores the minimum gap between reminders, read from configuration in minutes and kept in
 * milliseconds; the other stores when each type last fired. Subclasses call shouldSendReminder
 * before emitting and updateLastReminderTime after, so each subclass instance throttles its own
 * channel separately. Subclasses post their output to the main-thread Handler, and release clears
 * its queue along with both maps.
 */
package com.elrinex.monitor.activity.util.remind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinex.monitor.activity.util.RemindConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseRemindManager {
    // 提醒间隔（毫秒）
    protected final Map<ReminderType, Long> reminderIntervals = new HashMap<>();
    // 上次提醒时间
    protected final Map<ReminderType, Long> lastReminderTime = new HashMap<>();
    // 主线程Handler
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 上下文
    protected Context context;
    
    /**
     * 提醒类型枚举
     */
    public enum ReminderType {
        BLUETOOTH_DISCONNECTED("蓝牙已断开连接"),
        LEAD_DETACHMENT("设备脱落，请正确佩戴"),
        MEASUREMENT_COMPLETE("本次测量结束，请在APP点击同步数据"),
        LOW_BATTERY("设备电量低，请及时充电"); // 低电量提醒类型
        
        private final String defaultMessage;
        
        ReminderType(String defaultMessage) {
            this.defaultMessage = defaultMessage;
        }
        
        public String getDefaultMessage() {
            return defaultMessage;
        }
    }
    
    /**
     * 构造函数
     * @param context 应用上下文
     */
    protected BaseRemindManager(Context context) {
        this.context = context.getApplicationContext();
        initDefaultIntervals();
    }
    
    /**
     * 初始化提醒间隔（从配置读取，单位分钟，转换为毫秒）
     */
    public void initDefaultIntervals() {
        // Clearing first lets this method also serve as a reload after the configured minutes
        // change. For example, 5 minutes becomes 5 * 60 * 1000 = 300000 ms.
        reminderIntervals.clear();
        reminderIntervals.put(ReminderType.BLUETOOTH_DISCONNECTED, 
                RemindConfigUtil.getInterval(RemindConfigUtil.BLE_INTERVAL) * 60 * 1000L);
        reminderIntervals.put(ReminderType.LEAD_DETACHMENT, 
                RemindConfigUtil.getInterval(RemindConfigUtil.LD_INTERVAL) * 60 * 1000L);
        reminderIntervals.put(ReminderType.MEASUREMENT_COMPLETE, 
                RemindConfigUtil.getInterval(RemindConfigUtil.MF_INTERVAL) * 60 * 1000L);
        reminderIntervals.put(ReminderType.LOW_BATTERY,
                RemindConfigUtil.getInterval(RemindConfigUtil.LB_INTERVAL) * 60 * 1000L);
    }
    
    /**
     * 检查是否应该发送提醒（根据时间间隔）
     * @param type 提醒类型
     * @return 是否应该发送提醒
     */
    protected boolean shouldSendReminder(ReminderType type) {
        long currentTime = System.currentTimeMillis();
        long lastTime = lastReminderTime.getOrDefault(type, 0L);
        long interval = getReminderInterval(type);
        
        // A type that was never sent has lastTime 0, so the elapsed time is the whole clock value
        // and the first reminder passes. An interval of 0 turns throttling off. Example: with an
        // interval of 300000 and the last send 120000 ms ago, 120000 < 300000, so the reminder is
        // skipped.
        return (currentTime - lastTime) >= interval || interval == 0;
    }
    
    /**
     * 更新上次提醒时间
     * @param type 提醒类型
     */
    protected void updateLastReminderTime(ReminderType type) {
        lastReminderTime.put(type, System.currentTimeMillis());
    }
    
    /**
     * 设置特定类型的提醒间隔
     * @param type 提醒类型
     * @param intervalMs 间隔时间（毫秒）
     */
    public void setReminderInterval(ReminderType type, long intervalMs) {
        // Negative values are ignored without notice, and the previous interval stays in place.
        if (intervalMs >= 0) {
            reminderIntervals.put(type, intervalMs);
        }
    }
    
    /**
     * 获取特定类型的提醒间隔
     * @param type 提醒类型
     * @return 间隔时间（毫秒）
     */
    public long getReminderInterval(ReminderType type) {
        // Falls back to 300000 ms (5 minutes) when a type has no entry, which is the case after
        // release clears the map.
        return reminderIntervals.getOrDefault(type, 300000L); // 默认5分钟
    }
    
    /**
     * 清除特定类型的提醒记录（允许立即发送下一次提醒）
     * @param type 提醒类型
     */
    public void clearReminderRecord(ReminderType type) {
        lastReminderTime.remove(type);
    }
    
    /**
     * 清除所有提醒记录
     */
    public void clearAllReminderRecords() {
        lastReminderTime.clear();
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // Passing null removes every pending callback and message, so speech or vibration a
        // subclass has queued does not run after release.
        mainHandler.removeCallbacksAndMessages(null);
        reminderIntervals.clear();
        lastReminderTime.clear();
    }
}
