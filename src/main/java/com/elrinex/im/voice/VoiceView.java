/*
 * Binds a voice message's status code and its duration to two TextViews. setVoiceStatus maps each
 * of the five status constants to a label and colour, and setLength fills in the seconds text from
 * a string resource.
 */
package com.elrinex.im.voice;

import android.graphics.Color;
import android.widget.TextView;

import com.elrinex.dfthim.R;

public class VoiceView {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 4;
    public static final int PLAYING = 5;
    private final TextView mVoiceIntervalView;
    private final TextView mVoiceStatusView;
    private final int color;
    private int mDownloadStatus = NORMAL;

    public VoiceView(TextView mVoiceInterval, TextView mVoiceDownloadStatus, int color) {
        this.mVoiceIntervalView = mVoiceInterval;
        this.mVoiceStatusView = mVoiceDownloadStatus;
        this.color = color;
    }

    /**
     * FAILED shows the download-failed label, as ImMessageAdapter does.
     */
    public void setVoiceStatus(int downloadStatus) {
        // The code is stored even when it matches none of the branches below, and in that case the
        // views are left as they were.
        mDownloadStatus = downloadStatus;
        if (downloadStatus == NORMAL) {
            // NORMAL and SUCCESS keep a label but paint it transparent, so it stays in the layout
            // while invisible; DOWNLOADING, FAILED and PLAYING use the colour given to the
            // constructor.
            mVoiceStatusView.setText(R.string.im_s_voice_downloading);
            mVoiceStatusView.setTextColor(Color.TRANSPARENT);
        } else if (downloadStatus == DOWNLOADING) {
            mVoiceStatusView.setText(R.string.im_s_voice_downloading);
            mVoiceStatusView.setTextColor(color);
        } else if (downloadStatus == SUCCESS) {
            mVoiceStatusView.setText(R.string.im_s_voice_downloading);
            mVoiceStatusView.setTextColor(Color.TRANSPARENT);
        } else if (downloadStatus == FAILED) {
            mVoiceStatusView.setText(R.string.im_s_voice_download_failed);
            mVoiceStatusView.setTextColor(color);
        } else if (downloadStatus == PLAYING) {
            mVoiceStatusView.setText(R.string.im_s_voice_playing);
            mVoiceStatusView.setTextColor(color);
        }
    }

    public void setLength(int length) {
        // The length goes into the resource's format as a string argument, for example 12 fills it
        // with "12".
        mVoiceIntervalView.setText(mVoiceIntervalView.getResources().getString(R.string.im_s_voice_second, String.valueOf(length)));
    }
}
