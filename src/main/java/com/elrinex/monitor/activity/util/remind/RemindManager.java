/*
 * Decides whether and how a reminder reaches the user, then reports each delivered reminder to the
 * server. sendReminder passes through a chain of configuration gates (master switch,
 * do-not-disturb, login, per-type switch), reads the per-type method code and forwards to the TTS
 * and vibration singletons, whose own intervals can still drop the reminder.
 * sendReminderImmediately skips the master, do-not-disturb and login gates and the interval
 * checks. Both paths translate the local method code into the report's method code before calling
 * requestInsertRemind.
 */
package com.elrinex.monitor.activity.util.remind;

import android.content.Context;

import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.RemindConfigUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.util.remind.BaseRemindManager.ReminderType;
import com.pellefen.common.util.LogUtils;

public class RemindManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RemindManager instance;

    private final RemindTTSManager ttsManager;

    private final RemindVibrateManager vibrateManager;

    private final Context applicationContext;

    /**
     * 私有构造函数
     * @param context 应用上下文
     */
    private RemindManager(Context context) {
        // Both sub-managers are singletons as well, so this class shares them with any other
        // caller of their getInstance.
        this.applicationContext = context.getApplicationContext();
        this.ttsManager = RemindTTSManager.getInstance(applicationContext);
        this.vibrateManager = RemindVibrateManager.getInstance(applicationContext);
    }

    /**
     * 获取RemindManager单例实例
     * @param context 应用上下文
     * @return RemindManager实例
     */
    public static RemindManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据提醒类型发送对应的TTS文本
     * @param type 提醒类型
     */
    public void sendReminder(BaseRemindManager.ReminderType type) {

        if(!RemindConfigUtil.checkStatus(RemindConfigUtil.ALL_STATUS)){
            return;
        }

        // Do-not-disturb blocks only when its own switch is on and checkDoNotDisturb also returns
        // true.
        if(RemindConfigUtil.checkStatus(RemindConfigUtil.DND_STATUS)){
            if(RemindConfigUtil.checkDoNotDisturb()){
                return;
            }
        }

        if(!UserUtil.isLogin()){
            return;
        }

        // These defaults apply only if type matches none of the four branches below.
        String method = "2";

        String typeStr = "1";

        if(type==ReminderType.BLUETOOTH_DISCONNECTED){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.BLE_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.BLE_METHOD);
            typeStr = "1";
        }else if(type==ReminderType.LEAD_DETACHMENT){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.LD_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.LD_METHOD);
            typeStr = "2";
        }else if(type==ReminderType.MEASUREMENT_COMPLETE){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.MF_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.MF_METHOD);
            typeStr = "3";
        }else if(type==ReminderType.LOW_BATTERY){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.LB_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.LB_METHOD);
            typeStr = "4";
        }

        // Method 1 is speech only, 2 is speech plus vibration and 3 is vibration only; any other
        // code sends nothing. The report numbers them differently: speech only is reported as 2
        // and speech plus vibration as 1. A record is sent only when the channel actually fired,
        // meaning the manager was ready and its interval had passed.
        if(method.equals("1")){
            if (ttsManager.sendReminder(type)) {
                requestInsertRemind(typeStr, "2");
            }
        } else if(method.equals("2")){
            if(ttsManager.sendReminder(type)){
                requestInsertRemind(typeStr, "1");
            }
            // The vibration result is ignored here, so under method 2 the record depends on speech
            // alone. If speech is skipped but vibration fires, nothing is reported.
            vibrateManager.sendVibrateReminder(type);
        } else if(method.equals("3")){
            if(vibrateManager.sendVibrateReminder(type)){
                requestInsertRemind(typeStr, "3");
            }
        }
    }

    /**
     * 发送自定义文本提醒（使用TTS和震动）
     * @param type 提醒类型
     * @param customText 自定义播放文本
     */
    public void sendReminder(BaseRemindManager.ReminderType type, String customText) {
        // Skips every configuration gate and sends no record. Each manager's interval check still
        // applies, and its result is discarded.
        ttsManager.sendReminder(type, customText);
        vibrateManager.sendVibrateReminder(type);
    }

    /**
     * 立即发送提醒（忽略间隔，使用TTS和震动）
     * @param type 提醒类型
     */
    public void sendReminderImmediately(BaseRemindManager.ReminderType type) {
        String method = "2";
        String typeStr = "1";

        if(type==ReminderType.BLUETOOTH_DISCONNECTED){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.BLE_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.BLE_METHOD);
            typeStr = "1";
        }else if(type==ReminderType.LEAD_DETACHMENT){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.LD_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.LD_METHOD);
            typeStr = "2";
        }else if(type==ReminderType.MEASUREMENT_COMPLETE){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.MF_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.MF_METHOD);
            typeStr = "3";
        }else if(type==ReminderType.LOW_BATTERY){
            if(!RemindConfigUtil.checkStatus(RemindConfigUtil.LB_STATUS)){
                return;
            }
            method = RemindConfigUtil.getMethod(RemindConfigUtil.LB_METHOD);
            typeStr = "4";
        }

        // Records are reported even when the TTS engine or vibrator is not ready, because the
        // immediate calls return nothing.
        if(method.equals("1")){
            ttsManager.sendReminderImmediately(type);
            requestInsertRemind(typeStr, "2");
        } else if(method.equals("2")){
            ttsManager.sendReminderImmediately(type);
            vibrateManager.sendVibrateReminderImmediately(type);
            requestInsertRemind(typeStr, "1");
        } else if(method.equals("3")){
            vibrateManager.sendVibrateReminderImmediately(type);
            requestInsertRemind(typeStr, "3");
        }

    }

    /**
     * 获取TTS管理器实例
     * @return TTS管理器实例
     */
    public RemindTTSManager getTtsManager() {
        return ttsManager;
    }

    /**
     * 获取震动管理器实例
     * @return 震动管理器实例
     */
    public RemindVibrateManager getVibrateManager() {
        return vibrateManager;
    }

    /**
     * 重新加载提醒间隔
     */
    public void updateRemindIntervals() {
        // Call this after the configured minutes change so both managers reload their interval
        // maps.
        ttsManager.initDefaultIntervals();
        vibrateManager.initDefaultIntervals();
    }

    /**
     * 释放所有资源
     */
    public void releaseAll() {
        ttsManager.release();
        vibrateManager.release();
        // The sub-managers have already cleared their own singleton fields, so the next
        // getInstance builds all three afresh, including a new TTS engine.
        instance = null;
    }

    /**
     * Reports one delivered reminder with the user's token. Success needs no action and failures
     * are only logged, so a lost record is never retried.
     */
    private void requestInsertRemind(String type, String method) {
        RemoteRepository.getInstance()
                .creat()
                .getInsertRemind(UserUtil.getToken(), type, method)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String t) {
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        LogUtils.i("上报提醒记录失败 - ERROR：" + msg);
                    }
                });
    }
}
