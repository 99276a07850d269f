package com.elrinex.tts;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.FileOutputStream;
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
    private int mCurrentSoundId = -1;

    private FileOutputStream fos;

    private TTSService(Context context) {
        mContext = context;
        mPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        try {
            mSounds.put(TTSMode.PhoneLowPower, mPool.load(mContext.getAssets().openFd("phone_low_power.wav"), 1));
            mSounds.put(TTSMode.DeviceLowPower, mPool.load(mContext.getAssets().openFd("device_low_power.wav"), 1));
            mSounds.put(TTSMode.DeviceLeaderOut, mPool.load(mContext.getAssets().openFd("device_leader_out.wav"), 1));
            mSounds.put(TTSMode.DeviceDisconnect, mPool.load(mContext.getAssets().openFd("device_disconnect.wav"), 1));
            mSounds.put(TTSMode.SPORT_HIGH, mPool.load(mContext.getAssets().openFd("alarm_h.wav"), 1));
        } catch (Exception e) {
            e.printStackTrace();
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
        int playId = sService.mSounds.get(mode);
        // stop() expects the stream id returned by play()
        sService.mCurrentSoundId = sService.mPool.play(playId, 1f, 1f, 1, 0, 1f);
    }

}
