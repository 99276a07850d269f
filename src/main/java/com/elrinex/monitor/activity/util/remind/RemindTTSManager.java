/*
 * Speaks reminder text through Android's TextToSpeech engine, throttled per type by the inherited
 * interval logic. The engine is created in the constructor but becomes usable only when onInit
 * reports success and the Chinese locale is accepted. Until then, every send returns false or does
 * nothing. Speech is posted to the main thread and replaces anything still playing.
 */
package com.elrinex.monitor.activity.util.remind;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.pellefen.common.util.LogUtils;

import java.util.Locale;

public class RemindTTSManager extends BaseRemindManager implements TextToSpeech.OnInitListener {

    private static volatile RemindTTSManager instance;

    private TextToSpeech tts;
    /**
     * Set only in onInit after a usable language is in place, and cleared by release. It gates
     * both sending and the posted speak.
     */
    private boolean isTTSInitialized = false;

    /**
     * 私有构造函数
     * @param context 应用上下文
     */
    private RemindTTSManager(Context context) {
        super(context);
        // super(context) has already loaded the intervals, so throttling works even before the
        // engine finishes initialising.
        initTTS();
    }

    /**
     * 获取单例实例
     * @param context 应用上下文
     * @return RemindTTSManager实例
     */
    public static RemindTTSManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindTTSManager.class) {
                if (instance == null) {
                    instance = new RemindTTSManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化TTS
     */
    private void initTTS() {
        tts = new TextToSpeech(context, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtils.d("TTS开始播放: " + utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                LogUtils.d("TTS播放完成: " + utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                LogUtils.e("TTS播放错误: " + utteranceId);
            }
        });
    }

    /**
     * TTS初始化回调
     * @param status TTS初始化状态
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // A missing or unsupported language leaves the flag false, so this instance stays
            // silent for its lifetime; only release followed by a new instance retries.
            int result = tts.setLanguage(Locale.CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                LogUtils.i("中文不支持");
            } else {
                isTTSInitialized = true;
                LogUtils.i("TTS初始化成功");
            }
        } else {
            LogUtils.e("TTS初始化失败");
        }
    }

    /**
     * 根据提醒类型发送TTS文本
     * @param type 提醒类型
     * @return 是否成功发送
     */
    public boolean sendReminder(ReminderType type) {
        return sendReminder(type, type.getDefaultMessage());
    }

    /**
     * 根据自定义文本发送TTS
     * @param type 提醒类型
     * @param customText 自定义文本
     * @return 是否成功发送
     */
    public boolean sendReminder(ReminderType type, String customText) {
        if (!isTTSInitialized) {
            LogUtils.w("TTS未初始化，无法发送提醒");
            return false;
        }

        // The last-sent time is stored when the speech is queued, not when it finishes, so the
        // interval counts from the request.
        if (shouldSendReminder(type)) {
            speak(type.name(), customText);
            updateLastReminderTime(type);
            return true;
        } else {
            Log.d("RemindTTSManager", "[RemindTTSManager] - sendReminder - 提醒间隔未到，跳过TTS提醒");
            return false;
        }
    }

    /**
     * 立即发送提醒（忽略间隔）
     * @param type 提醒类型
     */
    public void sendReminderImmediately(ReminderType type) {
        sendReminderImmediately(type, type.getDefaultMessage());
    }

    /**
     * 立即发送自定义文本提醒（忽略间隔）
     * @param type 提醒类型
     * @param customText 自定义文本
     */
    public void sendReminderImmediately(ReminderType type, String customText) {
        // This still updates the last-sent time, so a later throttled sendReminder of the same
        // type waits a full interval.
        if (isTTSInitialized) {
            speak(type.name(), customText);
            updateLastReminderTime(type);
        }
    }

    /**
     * 播放TTS
     * @param utteranceId 语音ID
     * @param text 要播放的文本
     */
    private void speak(String utteranceId, String text) {
        // The flag and engine are checked again inside the post because release may run between
        // posting and execution. Using the type name as the utterance id makes the progress logs
        // show which reminder played, and QUEUE_FLUSH cuts off any utterance still playing.
        mainHandler.post(() -> {
            if (tts != null && isTTSInitialized) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            }
        });
    }

    /**
     * 停止播放
     */
    public void stopSpeaking() {
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // super.release runs first, so queued speak posts are removed before the engine shuts
        // down.
        super.release();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            isTTSInitialized = false;
        }
        // Clearing the singleton lets getInstance create a new engine, since a shut-down one is
        // not restarted here.
        instance = null;
    }

    /**
     * 检查TTS是否可用
     * @return TTS是否初始化成功
     */
    public boolean isTTSEnabled() {
        return isTTSInitialized;
    }
}
