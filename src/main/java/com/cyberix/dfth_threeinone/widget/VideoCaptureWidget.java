/*
 * A player subclass that hands each playback progress percent to a callback set by the screen.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The video screen's player: tells its callback how far playback is.
 */
public class VideoCaptureWidget extends JCVideoPlayer {

    public interface VideoCaptureWidgetCallBack {
        void onProgress(int percent);
    }

    private VideoCaptureWidgetCallBack mCallBack;

    public VideoCaptureWidget(Context context) {
        super(context);
    }

    public VideoCaptureWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(VideoCaptureWidgetCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onProgress(int percent) {
        // With no callback set, progress updates are dropped.
        if (mCallBack != null) {
            mCallBack.onProgress(percent);
        }
    }
}
