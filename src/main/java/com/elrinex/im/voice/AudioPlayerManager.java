/*
 * Plays one voice file at a time with MediaPlayer and reports start and end to a listener. Every
 * path out of playback (completion, an error reported by the player, or a failure while starting)
 * goes through end, which releases the player before the listener hears of it.
 */
package com.elrinex.im.voice;

import android.media.MediaPlayer;

/**
 * 语音播放：play 开始播放文件，播放中回调 onProgress，放完或出错回调 onEnd；stop 停止并释放
 */
public class AudioPlayerManager {
    public interface VoicePlayListener {
        void onEnd();

        void onProgress();
    }

    private final VoicePlayListener mListener;
    private MediaPlayer mPlayer;

    public AudioPlayerManager(VoicePlayListener listener) {
        mListener = listener;
    }

    public synchronized void play(String path) {
        // Playing a new file stops and releases the previous player first.
        stop();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(mp -> end());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            end();
            // Returning true marks the error as handled, so the completion callback does not fire
            // as well.
            return true;
        });
        try {
            mPlayer.setDataSource(path);
            // prepare is synchronous, so the call blocks until the file is ready.
            mPlayer.prepare();
            mPlayer.start();
            // Called once, just after playback starts.
            mListener.onProgress();
        } catch (Exception e) {
            e.printStackTrace();
            end();
        }
    }

    private void end() {
        stop();
        mListener.onEnd();
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            // Release runs even if stop threw because the player was never started.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
