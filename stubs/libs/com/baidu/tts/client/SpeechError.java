package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK (vendor speech engine, not served): why synthesis failed.
 */
public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
