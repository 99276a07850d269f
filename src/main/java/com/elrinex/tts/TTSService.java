/*
 * Plays prerecorded alert sounds offline. init builds the single instance, whose constructor loads
 * one WAV asset per TTSMode into a SoundPool and stores each returned sound id in mSounds. speak
 * looks up that id, stops the stream it started last and plays the new one, so at most one alert
 * sounds at a time. init must run before speak, since speak dereferences the static instance.
 */
package com.elrinex.tts;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 本地离线播放
 *
 */
public class TTSService {
    private static TTSService sService;
    private Context mContext;
    private HashMap<TTSMode, Integer> mSounds = new HashMap<>();
    private SoundPool mPool;
    /**
     * -1 means nothing has played yet; otherwise it holds the stream id from the last play call.
     */
    private int mCurrentSoundId = -1;

    private FileOutputStream fos;

    private TTSService(Context context) {
        mContext = context;
        mPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        try {
            mSounds.put(TTSMode.PhoneLowPower, loadAsset("phone_low_power.wav"));
            mSounds.put(TTSMode.DeviceLowPower, loadAsset("device_low_power.wav"));
            mSounds.put(TTSMode.DeviceLeaderOut, loadAsset("device_leader_out.wav"));
            mSounds.put(TTSMode.DeviceDisconnect, loadAsset("device_disconnect.wav"));
            mSounds.put(TTSMode.SPORT_HIGH, loadAsset("alarm_h.wav"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int loadAsset(String name) throws IOException {
        AssetFileDescriptor afd = mContext.getAssets().openFd(name);
        try {
            // SoundPool.load returns a sound id at once with priority 1; the descriptor is closed
            // whether load succeeds or throws.
            return mPool.load(afd, 1);
        } finally {
            afd.close();
        }
    }

    /**
     * 初始化服务
     *
     * @param context
     */
    public static void init(Context context) {
        sService = new TTSService(context);
    }

    /**
     * 语音播报
     *
     * @param mode 播报模式
     */
    public static void speak(TTSMode mode) {
        if (sService.mCurrentSoundId != -1) {
            sService.mPool.stop(sService.mCurrentSoundId);
        }
        // Unboxing requires the mode to have an entry in mSounds; the play call then uses full
        // volume on both sides, no loop and normal rate.
        int soundId = sService.mSounds.get(mode);
        // stop() expects the stream id returned by play()
        sService.mCurrentSoundId = sService.mPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

}
