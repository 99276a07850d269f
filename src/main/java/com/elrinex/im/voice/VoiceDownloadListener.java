/*
 * Callback that receives the message whose voice download has finished.
 */
package com.elrinex.im.voice;

import com.elrinex.im.entity.IMMessage;

/**
 * 语音下载监听器，
 */
public interface VoiceDownloadListener {

    void onComplete(IMMessage model);
}
