package com.elrinex.tts;

/**
 * TTS初始化参数配置
 *
 */
public class TTSConfig {
    /**
     * AppId
     */
    public String appId;
    /**
     * AppKey
     */
    public String appKey;
    /**
     * AppSecret
     */
    public String appSecret;
}
