/*
 * Shows a square recording dialog whose level meter is refreshed from the listener while the
 * dialog exists. init builds the views, sizes the window and starts a polling loop. The handler
 * reschedules itself after each update, and onDismiss removes pending messages, which ends the
 * loop. setStatus switches between the normal and cancel displays.
 */
package com.elrinex.im.voice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrinex.dfthim.R;
import com.elrinex.im.ImSdk;
import com.elrinex.im.widget.VoiceTextView;

/**
 * 语音录制的对话框
 */
public class VoiceDialog extends Dialog implements DialogInterface.OnDismissListener {

    private VoiceSize mVoiceSize;
    private TextView mVoiceInfo;
    private ImageView mVoiceCancel;
    private View mVoicePress;
    /**
     * Each message 0 reads the level and posts another, so one message drives a repeating 200 ms
     * loop until it is removed.
     */
    private final Handler  mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The constructor assigns mListener before init posts the first message, so it is set
            // by the time this runs.
            mVoiceSize.setVoiceSize(mListener.getLevel());
            sendEmptyMessageDelayed(0, 200);
        }
    };
    private       VoiceTextListener mListener;


    public VoiceDialog(Context context, VoiceTextListener listener) {
        super(context, R.style.im_dialog_style);
        this.mListener = listener;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_voice_dialog, null);
        mVoicePress = view.findViewById(R.id.voice_press);
        mVoiceInfo = view.findViewById(R.id.voice_dialog_info);
        mVoiceCancel = view.findViewById(R.id.voice_cancel);
        mVoiceSize = view.findViewById(R.id.voice_size);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        // Height is copied from width, so a 1080 px wide screen gives a 540 by 540 dialog.
        layoutParams.width = (int) (ImSdk.getScreenWidth() / 2f);
        layoutParams.height = layoutParams.width;
        setContentView(view, layoutParams);
        setOnDismissListener(this);
        // Polling starts at construction, not when the dialog is shown, and only a dismiss stops
        // it.
        mHandler.sendEmptyMessageDelayed(0, 200);


    }


    /**
     * Only PRESS means the normal recording state. Every other value shows the cancel state with a
     * red banner.
     */
    public void setStatus(int status) {
        if (status == VoiceTextView.PRESS) {
            // 普通
            mVoicePress.setVisibility(View.VISIBLE);
            mVoiceCancel.setVisibility(View.GONE);
            mVoiceInfo.setText(R.string.im_s_finger_move_up_cancel_send);
            mVoiceInfo.setBackgroundColor(Color.TRANSPARENT);

        } else {
            // 取消
            mVoicePress.setVisibility(View.GONE);
            mVoiceCancel.setVisibility(View.VISIBLE);
            mVoiceInfo.setText(R.string.im_s_finger_cancel_send);
            mVoiceInfo.setBackgroundColor(Color.RED);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without this the loop keeps running, and the anonymous handler keeps its reference to
        // the dialog.
        mHandler.removeMessages(0);
    }
}
