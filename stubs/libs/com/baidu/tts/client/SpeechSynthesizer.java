package com.baidu.tts.client;

import android.content.Context;

/**
 * Stand-in for the Baidu TTS SDK (vendor speech engine, not served): takes the settings, but the
 * engine is unavailable: initTts and synthesize return ERROR_ENGINE_UNAVAILABLE and each text to
 * synthesize is answered with onError, so no audio is made.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_BITRATE_PCM = "16000";
    public static final int ERROR_ENGINE_UNAVAILABLE = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private SpeechSynthesizerListener mListener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public void auth(TtsMode mode) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public int synthesize(String text) {
        if (mListener != null) {
            mListener.onError("0", new SpeechError(ERROR_ENGINE_UNAVAILABLE, "speech engine unavailable"));
        }
        return ERROR_ENGINE_UNAVAILABLE;
    }
}
