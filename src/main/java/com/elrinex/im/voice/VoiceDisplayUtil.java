/*
 * Keeps static bookkeeping for voice messages: one download task per message id, and at most one
 * playback task at a time. displayVoice looks up or starts a background VoiceDownloadTask, which
 * fetches the message's audio into a local file unless a non-empty copy is already there, and
 * hands the caller a VoiceView status code. playVoice starts, switches or toggles the single
 * VoicePlayVoiceTask, which plays that same local file through AudioPlayerManager. Both task types
 * keep their own status field from progress and completion callbacks, and they notify the caller's
 * VoiceDownloadListener with the message.
 */
package com.elrinex.im.voice;

import com.elrinex.im.entity.IMMessage;
import com.elrinex.im.thread.RunableExecutor;
import com.elrinex.im.thread.ViewRunnable;
import com.elrinex.im.utils.ImFileUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 从网上下载要播放的语音到本地，同一个语音只下载一次
 */

public class VoiceDisplayUtil {

    /**
     * Keyed by message id. Entries go away only through clearTasks or when a forced call replaces
     * them, so a finished task keeps answering status queries for its message.
     */
    private static HashMap<String, VoiceDownloadTask> mTasks = new HashMap<>();
    private static VoicePlayVoiceTask mCurrentTask;

    public static void clearTasks() {
        // Cancels the current playback but leaves mCurrentTask set, unlike stopPlay.
        mTasks.clear();
        if (mCurrentTask != null) {
            mCurrentTask.cancel();
        }
    }

    public static void stopPlay() {
        if (mCurrentTask != null) {
            mCurrentTask.cancel();
            mCurrentTask = null;
        }
    }

    //从网络上下载文件，如果本地已有则不下载
    public static int displayVoice(IMMessage model, VoiceDownloadListener listener) {
        return displayVoice(false, model, listener);
    }

    //从网络上下载文件
    public static int displayVoice(boolean force, IMMessage model, VoiceDownloadListener listener) {
        VoiceDownloadTask task = mTasks.get(model.id);
        // Without force, any existing task is reused, failed ones included, so its stored status
        // is returned and no new download starts.
        if (!force) {
            if (task != null) {
                return task.getmStatus();
            } else {
                task = new VoiceDownloadTask(model, listener);
                RunableExecutor executor = new RunableExecutor(task);
                executor.executor(task);
                mTasks.put(model.id, task);
            }
        } else {
            // With force, a new download starts only when none exists or the previous one has
            // stopped without SUCCESS; a running or successful task just reports its status.
            if (task == null || (!task.isRunning() && task.getmStatus() != VoiceView.SUCCESS)) {
                task = new VoiceDownloadTask(model, listener);
                RunableExecutor executor = new RunableExecutor(task);
                executor.executor(task);
                mTasks.put(model.id, task);
            } else {
                return task.getmStatus();
            }
        }
        // Reached only after a new task was started; that task's own status field stays NORMAL
        // until it publishes progress.
        return VoiceView.DOWNLOADING;
    }

    //获取音频文件
    public static File getFileByVoiceUrl(String senderId, String id) {
        return ImFileUtil.createVoicePathFile(senderId, id);
    }

    public static int playVoice(IMMessage model, VoiceDownloadListener listener) {
        return playVoice(true, model, listener);
    }

    public static int playVoice(boolean force, IMMessage model, VoiceDownloadListener listener) {
        if (force) {
            // Switching to a different message stops whatever is playing first.
            if (mCurrentTask != null && mCurrentTask.isRunning() && !mCurrentTask.model.equals(model)) {
                mCurrentTask.cancel();
                mCurrentTask = null;
            }
            // Example: the same message is requested twice. The first call starts a task and
            // returns PLAYING; the second finds it running with an equal model, cancels it, clears
            // the field and falls through to return SUCCESS.
            if (mCurrentTask == null || !mCurrentTask.isRunning()) {
                mCurrentTask = new VoicePlayVoiceTask(model, listener);
                mCurrentTask.mStatus = VoiceView.PLAYING;
                RunableExecutor executor = new RunableExecutor(mCurrentTask);
                executor.executor(mCurrentTask);
                return mCurrentTask.mStatus;
            } else {
                if (mCurrentTask.model.equals(model)) {
                    mCurrentTask.cancel();
                    mCurrentTask = null;
                }
            }
        }
        // With force false nothing is started. The call only reports the current task's status
        // when it belongs to this message, and SUCCESS otherwise.
        if (mCurrentTask != null && mCurrentTask.model.equals(model)) {
            return mCurrentTask.mStatus;
        }
        return VoiceView.SUCCESS;
    }

    private static class VoiceDownloadTask extends ViewRunnable implements RunableExecutor.PublishListener {

        private final IMMessage model;
        private VoiceDownloadListener mListener;
        private int mStatus;

        public VoiceDownloadTask(IMMessage model, VoiceDownloadListener listener) {
            this.model = model;
            this.mListener = listener;
        }

        @Override
        public void run() {
            super.run();
            File file = getFileByVoiceUrl(model.senderId, model.id);
            // A non-empty local file counts as already downloaded and skips the network.
            if (file.exists() && file.length() > 0) {
                end(file);
            } else {
                publishProgress(VoiceView.DOWNLOADING);
                ImFileUtil.checkFile(file);
                ImFileUtil.downloadFile(model.fileHttpUrl, file);
                end(file);
            }
        }

        @Override
        public void onProgress(int status) {
            // The published value is ignored; any progress report means downloading.
            mStatus = VoiceView.DOWNLOADING;
        }

        @Override
        public void endProgress(Object result) {
            // Success is judged only by whether the file exists and is not empty; the listener is
            // called either way.
            if (result instanceof File) {
                if (((File) result).exists() && ((File) result).length() > 0) {
                    mStatus = VoiceView.SUCCESS;
                } else {
                    mStatus = VoiceView.FAILED;
                }
            }
            if (mListener != null) {
                mListener.onComplete(model);
            }
        }

        public int getmStatus() {
            return mStatus;
        }
    }

    private static class VoicePlayVoiceTask extends ViewRunnable implements AudioPlayerManager.VoicePlayListener, RunableExecutor.PublishListener {

        private final IMMessage model;
        private AudioPlayerManager playerManager;
        private int mStatus;
        private VoiceDownloadListener mListener;

        public VoicePlayVoiceTask(IMMessage model, VoiceDownloadListener listener) {
            this.model = model;
            this.mListener = listener;
            playerManager = new AudioPlayerManager(this);
        }

        @Override
        public void run() {
            super.run();
            File file = getFileByVoiceUrl(model.senderId, model.id);
            // Plays whatever is at the local path; this task starts no download of its own.
            playerManager.play(file.getAbsolutePath());
        }

        @Override
        public void onEnd() {
            // Player completion ends the task with a null result; endProgress ignores the result
            // and sets SUCCESS.
            end(null);
        }

        @Override
        public void onProgress() {
            // Each player progress callback republishes PLAYING, which onProgress(int) stores as
            // the status.
            publishProgress(VoiceView.PLAYING);
        }

        @Override
        public void onProgress(int status) {
            mStatus = status;
        }

        @Override
        public void endProgress(Object result) {
            mStatus = VoiceView.SUCCESS;
            if (mListener != null) {
                mListener.onComplete(model);
            }
        }

        public void cancel() {
            // Marks the task finished before stopping the player, so status queries return SUCCESS
            // at once.
            mStatus = VoiceView.SUCCESS;
            playerManager.stop();
        }
    }
}
