/*
 * Fixed audio settings for voice recording and playback: an 8000 Hz sample rate, channel values,
 * input source and sample format.
 */
package com.elrinex.im.voice;

/**
 * 音频配置文件
 */
public class AudioConfig {

    public static final int SAMPLERATE = 8000;

    public static final int RECORDER_CHANNEL_CONFIG = 1;
    public static final int PLAYER_CHANNEL_CONFIG = 2;
    public static final int AUDIO_RESOURCE = 1;   // 音频输入-麦克风

    public static final int AUDIO_FORMAT = 2; // 音频输入格式 AudioFormat.ENCODING_PCM_16BIT

}
