/*
 * Plays short voice prompts one after another through a single process-wide MediaPlayer, taking
 * each prompt from the app's assets or from a file path. When nothing is playing or paused,
 * addToQueue calls playNext, which polls the queue, resets the player, sets its data source and
 * prepares it asynchronously; the prepared listener then starts playback. The completion and error
 * listeners clear the current prompt and call playNext again, so the queue drains by itself until
 * it is empty. The isPlaying and isPaused flags gate that chain, and every listener notification
 * is posted to the main thread. getInstance(Context) must run before getInstance().
 */
package com.elrinex.monitor.activity.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.pellefen.common.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VoicePromptPlayer {
    private static final String TAG = "VoicePromptPlayer";
    /**
     * Created lazily by getInstance(Context) and cleared by destroyInstance, and both of those are
     * synchronized on the class.
     */
    private static VoicePromptPlayer instance;
    /**
     * Application context, so the static singleton does not hold on to an Activity.
     */
    private Context applicationContext;
    /**
     * Reused for every prompt via reset, and set to null by release.
     */
    private MediaPlayer mediaPlayer;
    private ConcurrentLinkedQueue<VoicePrompt> playQueue;
    /**
     * Notifications iterate over a copy of this list, so a listener may add or remove listeners
     * while it is being called.
     */
    private List<PlaybackListener> listeners;
    /**
     * Bound to the main looper, so listeners run on the main thread, after the state change that
     * triggered them.
     */
    private Handler mainHandler;
    /**
     * Set true as soon as a source is handed to prepareAsync, not only once audio is audible;
     * isPaused keeps playNext from advancing until resume.
     */
    private boolean isPlaying = false;
    private boolean isPaused = false;
    /**
     * The prompt being prepared or played, which is null between prompts and after stop.
     */
    private VoicePrompt currentPrompt;


    /**
     * 播放状态枚举
     */
    public enum PlayState {
        IDLE,       // 空闲
        PLAYING,    // 播放中
        PAUSED,     // 暂停
        COMPLETED,  // 播放完成
        ERROR       // 播放错误
    }

    /**
     * 语音提示信息类
     */
    public static class VoicePrompt {
        private String filePath;
        private String promptId;
        /**
         * Caller data carried with the prompt, which the player itself never reads.
         */
        private Object tag;
        /**
         * Decides whether filePath is opened through the asset manager or passed to MediaPlayer as
         * a path.
         */
        private boolean isAssetFile;

        /**
         * The two-argument form treats the path as a plain file, not an asset.
         */
        public VoicePrompt(String filePath, String promptId) {
            this.filePath = filePath;
            this.promptId = promptId;
            this.isAssetFile = false;
        }

        public VoicePrompt(String filePath, String promptId, boolean isAssetFile) {
            this.filePath = filePath;
            this.promptId = promptId;
            this.isAssetFile = isAssetFile;
        }

        public VoicePrompt(String filePath, String promptId, Object tag, boolean isAssetFile) {
            this.filePath = filePath;
            this.promptId = promptId;
            this.tag = tag;
            this.isAssetFile = isAssetFile;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getPromptId() {
            return promptId;
        }

        public Object getTag() {
            return tag;
        }

        public boolean isAssetFile() {
            return isAssetFile;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "VoicePrompt{" +
                    "promptId='" + promptId + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", isAssetFile=" + isAssetFile +
                    '}';
        }
    }

    /**
     * 播放监听器接口
     */
    public interface PlaybackListener {
        void onPlaybackStart(VoicePrompt prompt);
        void onPlaybackComplete(VoicePrompt prompt);
        void onPlaybackError(VoicePrompt prompt, String error);
        void onQueueEmpty();
        void onPlaybackStateChanged(PlayState state);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * instance.
     */
    public static synchronized VoicePromptPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePromptPlayer(context);
        }
        return instance;
    }

    /**
     * Throws IllegalStateException instead of creating an instance, since no Context is available
     * here.
     */
    public static synchronized VoicePromptPlayer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VoicePromptPlayer must be initialized first with getInstance(Context)");
        }
        return instance;
    }

    private VoicePromptPlayer(Context context) {
        this.applicationContext = context.getApplicationContext();
        this.playQueue = new ConcurrentLinkedQueue<>();
        this.listeners = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The three listeners are registered once here and stay attached across the reset done
        // before each prompt.
        initializeMediaPlayer();
    }
    /**
     * 初始化MediaPlayer
     */
    private void initializeMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        // Calling onPlaybackComplete here advances to the next prompt, which is how the queue
        // keeps draining.
        mediaPlayer.setOnCompletionListener(mp -> {
            LogUtils.d(TAG, "Playback completed: " +
                    (currentPrompt != null ? currentPrompt.getPromptId() : "null"));
            onPlaybackComplete();
        });

        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtils.e(TAG, "Playback error - what: " + what + ", extra: " + extra);
            onPlaybackError("MediaPlayer error: " + what + ", " + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener, which would advance the queue a second time.
            return true;
        });

        mediaPlayer.setOnPreparedListener(mp -> {
            LogUtils.d(TAG, "Media prepared, starting playback");
            // Playback starts only here, after asynchronous preparation; notifyPlaybackStart
            // passes currentPrompt as read when its posted task runs on the main thread.
            mediaPlayer.start();
            notifyPlaybackStart();
        });
    }

    public void addToQueue(VoicePrompt prompt) {
        // Prompts without a path are dropped with a warning and never reach the queue.
        if (prompt == null || prompt.getFilePath() == null) {
            LogUtils.w(TAG, "Attempted to add null prompt or file path");
            return;
        }

        playQueue.offer(prompt);
        LogUtils.d(TAG, "Added to queue: " + prompt.getPromptId() + ", queue size: " + playQueue.size());

        // 如果当前没有播放，则开始播放
        if (!isPlaying && !isPaused) {
            playNext();
        }
    }

    public void addAssetToQueue(String assetPath, String promptId) {
        addToQueue(new VoicePrompt(assetPath, promptId, true));
    }

    public void addFileToQueue(String filePath, String promptId) {
        addToQueue(new VoicePrompt(filePath, promptId, false));
    }

    private void playNext() {
        // A paused player leaves the queue untouched, and resume continues the paused prompt
        // rather than calling this.
        if (isPaused) {
            return;
        }

        // Polling before the try removes a failing prompt from the queue, so the error path moves
        // on to the following one instead of retrying it.
        currentPrompt = playQueue.poll();
        if (currentPrompt == null) {
            LogUtils.d(TAG, "Queue is empty");
            // On an empty queue currentPrompt stays null and no state change is posted; only the
            // queue-empty notification fires.
            notifyQueueEmpty();
            return;
        }

        try {
            // Reset returns the player to its idle state, which setDataSource needs after a
            // previous prompt.
            resetMediaPlayer();

            if (currentPrompt.isAssetFile()) {
                // 打开失败时错误处理已切换到下一条
                if (!playAssetFile(currentPrompt.getFilePath())) {
                    // By now onPlaybackError has already advanced the queue, so returning keeps
                    // isPlaying and PLAYING from being set again for the failed prompt.
                    return;
                }
            } else {
                mediaPlayer.setDataSource(currentPrompt.getFilePath());
                mediaPlayer.prepareAsync();
            }

            isPlaying = true;
            notifyStateChanged(PlayState.PLAYING);

            LogUtils.d(TAG, "Preparing to play: " + currentPrompt.getPromptId());

        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to set data source: " + currentPrompt.getFilePath(), e);
            // onPlaybackError 会继续播放下一条
            onPlaybackError("File not found or cannot be read: " + e.getMessage());
        }
    }

    private boolean playAssetFile(String assetPath) {
        try {
            // openFd throws an IOException when the asset cannot be opened as a descriptor, for
            // example a compressed asset, and the prompt is then reported as not found.
            AssetFileDescriptor afd = applicationContext.getAssets().openFd(assetPath);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                                         afd.getStartOffset(),
                                         afd.getLength());
            } finally {
                // MediaPlayer no longer needs the caller's descriptor once setDataSource returns,
                // so it is closed before preparation.
                afd.close();
            }
            mediaPlayer.prepareAsync();
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "Failed to open asset file: " + assetPath, e);
            onPlaybackError("Asset file not found: " + assetPath);
            return false;
        }
    }

    public void playAssetImmediately(String assetPath, String promptId) {
        playImmediately(new VoicePrompt(assetPath, promptId, true));
    }

    /**
     * For example, with A playing and B and C queued, this resets the player, drops B and C, then
     * queues P, which starts at once because stop cleared both flags.
     */
    public void playImmediately(VoicePrompt prompt) {
        if (prompt == null || prompt.getFilePath() == null) {
            return;
        }

        LogUtils.d(TAG, "Playing immediately: " + prompt.getPromptId());

        // 停止当前播放并清空队列
        stop();

        // 将提示添加到队列并播放
        addToQueue(prompt);
    }

    public void pause() {
        // Acts only while audio is actually running, so a prompt that is still preparing cannot be
        // paused.
        if (isPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
            isPaused = true;
            notifyStateChanged(PlayState.PAUSED);
            LogUtils.d(TAG, "Playback paused");
        }
    }

    public void resume() {
        // Continues the same prompt from where it stopped, and queued prompts wait for its
        // completion callback.
        if (isPaused && mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
            isPaused = false;
            notifyStateChanged(PlayState.PLAYING);
            LogUtils.d(TAG, "Playback resumed");
        }
    }

    public void stop() {
        // The interrupted prompt gets no completion or error notification, only the IDLE state
        // change.
        resetMediaPlayer();
        playQueue.clear();
        isPlaying = false;
        isPaused = false;
        currentPrompt = null;
        notifyStateChanged(PlayState.IDLE);
        LogUtils.d(TAG, "Playback stopped and queue cleared");
    }

    public void skipCurrent() {
        // The MediaPlayer's own stop raises no completion event, so onPlaybackComplete is called
        // directly to report the prompt and move on.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            onPlaybackComplete();
        }
    }

    public void clearQueue() {
        // Unlike stop, this leaves the current prompt playing; it just has nothing left to follow
        // it.
        int size = playQueue.size();
        playQueue.clear();
        LogUtils.d(TAG, "Queue cleared, removed " + size + " items");
    }

    public int getQueueSize() {
        return playQueue.size();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public VoicePrompt getCurrentPrompt() {
        return currentPrompt;
    }

    public List<VoicePrompt> getQueueSnapshot() {
        // A copy, so callers can iterate over it without seeing later queue changes.
        return new ArrayList<>(playQueue);
    }

    private void resetMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // Failures from reset are logged and swallowed so that stop and playNext carry on.
                mediaPlayer.reset();
            } catch (Exception e) {
                LogUtils.e(TAG, "Error resetting media player", e);
            }
        }
    }

    private void onPlaybackComplete() {
        isPlaying = false;
        // The prompt is captured before it is cleared so the posted notification still receives
        // it.
        VoicePrompt completedPrompt = currentPrompt;
        currentPrompt = null;
        notifyPlaybackComplete(completedPrompt);
        notifyStateChanged(PlayState.COMPLETED);

        // Each completion starts the next prompt, until playNext finds the queue empty.
        playNext();
    }

    /**
     * Follows the same sequence as completion but reports ERROR, so a bad prompt is skipped rather
     * than retried.
     */
    private void onPlaybackError(String error) {
        isPlaying = false;
        VoicePrompt errorPrompt = currentPrompt;
        currentPrompt = null;
        notifyPlaybackError(errorPrompt, error);
        notifyStateChanged(PlayState.ERROR);
        playNext();
    }

    private void notifyPlaybackStart() {
        mainHandler.post(() -> {
            // Each listener call is wrapped so that one throwing listener does not stop the
            // others.
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlaybackStart(currentPrompt);
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in playback listener", e);
                }
            }
        });
    }

    private void notifyPlaybackComplete(VoicePrompt prompt) {
        mainHandler.post(() -> {
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlaybackComplete(prompt);
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in playback listener", e);
                }
            }
        });
    }

    private void notifyPlaybackError(VoicePrompt prompt, String error) {
        mainHandler.post(() -> {
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlaybackError(prompt, error);
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in playback listener", e);
                }
            }
        });
    }

    private void notifyQueueEmpty() {
        mainHandler.post(() -> {
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onQueueEmpty();
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in playback listener", e);
                }
            }
        });
    }

    private void notifyStateChanged(PlayState state) {
        mainHandler.post(() -> {
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlaybackStateChanged(state);
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in playback listener", e);
                }
            }
        });
    }

    public void addPlaybackListener(PlaybackListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            LogUtils.d(TAG, "Listener added, total listeners: " + listeners.size());
        }
    }

    public void removePlaybackListener(PlaybackListener listener) {
        listeners.remove(listener);
        LogUtils.d(TAG, "Listener removed, total listeners: " + listeners.size());
    }

    public void release() {
        // stop runs first so the queue and flags are cleared before the player is released, after
        // which this instance has no player.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listeners.clear();
        LogUtils.d(TAG, "Player released");
    }

    /**
     * Clears the singleton, so getInstance() throws until getInstance(Context) builds a fresh one.
     */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
            LogUtils.d(TAG, "Instance destroyed");
        }
    }
}
