package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK (vendor speech engine, not served): online or offline engine.
 */
public enum TtsMode {
    ONLINE
}
