/*
 * Callbacks for voice recording events; getLevel supplies the value that VoiceDialog draws every
 * 200 ms.
 */
package com.elrinex.im.voice;

public interface VoiceTextListener {
    void onComplete(int status);

    int getLevel();

    void longPress();

    void statusCancel();

    void statusSuccess();
}
