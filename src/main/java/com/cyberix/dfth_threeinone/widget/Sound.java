/*
 * Wraps the system audio service to play the standard key click, which the number picker uses as
 * its change sound.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.media.AudioManager;

/**
 * 滚轮音效：按键音
 */
public class Sound {
    private final AudioManager mAudioManager;

    public Sound(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void playSoundEffect() {
        mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
