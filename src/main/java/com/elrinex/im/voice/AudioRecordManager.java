/*
 * Records microphone audio as AMR narrow-band into a per-user file named by a timestamp, and
 * reports a coarse input level while recording. startRecord builds a fresh MediaRecorder through
 * createFile, then prepares and starts it. stop ends and releases that recorder and clears the
 * field. getLevel and getPath read the recorder and the path it left behind, and getLevel returns
 * 0 whenever the field is null, as it is after stop.
 */
package com.elrinex.im.voice;

import android.media.MediaRecorder;

import com.elrinex.im.entity.ImUser;
import com.elrinex.im.utils.ImFileUtil;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private MediaRecorder mediaRecorder;
    private final ImUser mUser;
    private String mPath;

    public AudioRecordManager(ImUser mUser) {
        this.mUser = mUser;
    }

    private void createFile(long time) {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The file name holds only the user id and the given time to the second, so the path
        // depends only on those two values; getPath still returns it after the recording ends.
        mPath = ImFileUtil.PROGRAM_ROOT_PATH + File.separator + "/files/voice/" + mUser.getId() + "/" + MathUtils.getStrTimeByLong(time, "yyyy_MM_dd_HH_mm_ss");
        FileUtils.checkFile(new File(mPath));
        mediaRecorder.setOutputFile(mPath);
    }

    /**
     * 开始录制
     */
    public void startRecord(long time) throws VoicePermissionException {
        try {
            createFile(time);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Releases the half-configured recorder before the failure is reported as a permission
            // error.
            stop();
            throw new VoicePermissionException();
        } catch (Throwable e) {
            throw new VoicePermissionException();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        stop();
    }

    /**
     * 停止录制并释放录音器
     */
    public void stop() {
        if (mediaRecorder != null) {
            try {
                // stop() can throw, for example when the recorder captured no data; the finally
                // block still releases it and clears the field, so later stop or getLevel calls
                // see null.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * 获得录制音量（0~6）
     */
    public int getLevel() {
        int result = 0;
        if (mediaRecorder != null) {
            //振幅来源于mediaRecorder，mediaRecorder的值在开始录制后才会有值
            int ratio = mediaRecorder.getMaxAmplitude() / 600;
            int db = 0;// 分贝
            if (ratio > 1)
                db = (int) (20 * Math.log10(ratio));
            //分贝（0~100）对应音量（0~6）
            double va = db / 4;
            if (va >= 6)
                va = 6;
            result = (int) va;
        }
        return result;
    }

    /**
     * 获得文件录制路径
     */
    public String getPath() {
        return mPath;
    }

}
